/*
 * Confirm button of the uninstall dialog: passes the plug's package to
 * NotificationUtils.uninstallApp, then closes the screen. Setting modified first makes
 * finishWithResult report RESULT_OK.
 */
package dalvevo.ETAppLock.plug;

import android.content.DialogInterface;

import dalvevo.ETAppLock.util.NotificationUtils;

final class UnlockConfirmListener implements DialogInterface.OnClickListener {
	final PlugInfoActivity activity;

	UnlockConfirmListener(PlugInfoActivity plugInfoActivity) {
		this.activity = plugInfoActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NotificationUtils.uninstallApp(activity,
				activity.plug.getPackageName());
		activity.modified = true;
		activity.finishWithResult();
	}
}
