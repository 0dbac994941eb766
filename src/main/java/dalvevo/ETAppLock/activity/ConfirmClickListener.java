/*
 * Passes MainActivity to DeviceAdminUtil.requestDeviceAdmin when the confirming dialog button is
 * pressed; the listener keeps no other state.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import dalvevo.ETAppLock.util.DeviceAdminUtil;

final class ConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeviceAdminUtil.requestDeviceAdmin(activity);
	}
}
