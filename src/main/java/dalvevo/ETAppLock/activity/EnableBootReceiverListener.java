/*
 * Turns on AppLockBootReceiver through the package manager when the dialog is confirmed, then
 * shows a confirming toast.
 */
package dalvevo.ETAppLock.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.receiver.AppLockBootReceiver;

final class EnableBootReceiverListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	EnableBootReceiverListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// DONT_KILL_APP keeps the running process alive while the component state changes, and the
		// enabled state persists across restarts.
		activity.getPackageManager().setComponentEnabledSetting(
				new ComponentName(activity, AppLockBootReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		activity.showToast(R.string.bootreceiver_enable_toast);
	}
}
