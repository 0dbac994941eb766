/*
 * Shows the pattern-unlock screen. onCreate reads the extras, builds the pattern store for goType
 * and hands LockPatternView a ConfirmPatternListener that holds this activity. showPatternWrong
 * and jumpAfterUnlock are package-visible so code holding the activity can call them. Back closes
 * the screen and, when a package was being unlocked, sends the user to the home screen first.
 */
package dalvevo.ETAppLock.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.open.ninekeylock.DisplayMode;
import dalvevo.open.ninekeylock.LinearLayoutWithDefaultTouchRecepient;
import dalvevo.open.ninekeylock.LockPatternView;
import dalvevo.open.ninekeylock.NineKeyLockStore;

/**
 * Unlock with the pattern of goType (extra, 0 app lock / 1 password box). Called for a result it
 * only answers RESULT_OK; otherwise it goes on as the numeric screen does: to the allowed package
 * (extra pkg), the password box or the main screen.
 */
public class ConfirmNineLockPasswordActivity extends BaseActivity {
	LockPatternView patternView;
	TextView headerText;
	NineKeyLockStore lockPatternUtils;
	private String packageName;
	private int goType = 0;
	/**
	 * One shared instance is used for every wrong attempt, so removeCallbacks can cancel the clear
	 * that is still pending.
	 */
	Runnable clearPatternRunnable = new ConfirmClearPatternRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getIntent().getStringExtra("pkg");
		goType = getIntent().getIntExtra("goType", 0);
		// goType is passed to NineKeyLockStore, so the extras are read before the store is made.
		lockPatternUtils = new NineKeyLockStore(getContentResolver(), goType);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ninekeylock_confirm_lock_pattern);
		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(R.string.lockpattern_need_to_unlock);
		((TextView) findViewById(R.id.footerText)).setText(R.string.lockpattern_need_to_unlock_footer);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setOnPatternListener(new ConfirmPatternListener(this));
		patternView.setTactileFeedbackEnabled(lockPatternUtils.getBoolean("lock_pattern_tactile_feedback_enabled"));
		((LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout)).setDefaultTouchRecepient(patternView);
	}

	final void showPatternWrong() {
		patternView.setDisplayMode(DisplayMode.Wrong);
		headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
		// Removing the pending clear first restarts the 2000 ms wait, so a new wrong attempt stays
		// marked for the full two seconds.
		patternView.removeCallbacks(clearPatternRunnable);
		patternView.postDelayed(clearPatternRunnable, 2000);
	}

	final void jumpAfterUnlock() {
		// getCallingActivity is non-null only when the screen was started with
		// startActivityForResult; then the caller only gets RESULT_OK.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		Intent intent;
		// A locked package takes priority over goType: it is marked allowed before StartActivity
		// is asked to open it with unlock true.
		if (packageName != null) {
			MainApplication.getInstance().setPackageAllowed(packageName);
			intent = new Intent(this, StartActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("packageName", packageName);
			bundle.putBoolean("unlock", true);
			intent.putExtras(bundle);
		} else if (goType == 1) {
			intent = new Intent(this, PasswordBoxActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("isRestart", true);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats from a held key go to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (packageName != null) NotificationUtils.goToHome(this);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
