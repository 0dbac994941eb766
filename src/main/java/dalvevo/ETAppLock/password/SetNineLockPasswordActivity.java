package dalvevo.ETAppLock.password;

import android.view.View;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

/**
 * Pattern setup as started from the plug screens. Started from them (extra isFromPlug), the saved
 * pattern also becomes the app's lock type.
 */
public class SetNineLockPasswordActivity extends ChooseLockPatternInputActivity {

	public void onClick(View v) {
		boolean saving = v == rightButton && uiStage == UiStage.ChoiceConfirmed;
		super.onClick(v);
		if (saving && getIntent().getBooleanExtra("isFromPlug", false)) {
			MainApplication app = MainApplication.getInstance();
			app.sp_data.edit().putString("params_password_type", "params_password_nineLock").commit();
			app.lockServiceStatus.title = getResources().getTextArray(R.array.lock_type)[1].toString();
			app.lockServiceStatus.subtitle = "params_password_nineLock";
		}
	}
}
