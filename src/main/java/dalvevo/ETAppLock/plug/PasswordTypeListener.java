/*
 * Handles a choice in the unlock-method list from PlugInfoActivity's change-password row. It opens
 * the pattern setup screen when the current plug is the nine-lock type, and the password-change
 * screen otherwise.
 */
package dalvevo.ETAppLock.plug;

import android.content.DialogInterface;
import android.content.Intent;

import dalvevo.ETAppLock.password.PasswordModifyActivity;
import dalvevo.ETAppLock.password.SetNineLockPasswordActivity;

final class PasswordTypeListener implements DialogInterface.OnClickListener {
	final PlugInfoActivity activity;

	PasswordTypeListener(PlugInfoActivity plugInfoActivity) {
		this.activity = plugInfoActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Intent goActivity = new Intent(
				activity,
				"params_password_nineLock".equals(activity.plug.getPackageName()) ? SetNineLockPasswordActivity.class
						: PasswordModifyActivity.class);
		// whichButton is the tapped item's index in the single-choice list: 0 for the number
		// option, 1 for the nine option. It is forwarded so the target screen knows which method
		// was picked.
		goActivity.putExtra("goType", whichButton);
		activity.startActivity(goActivity);
		dialog.dismiss();
	}

}
