/*
 * On the dialog button, passes this app's own package name to NotificationUtils.openAppSettings,
 * with MainActivity as the context.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import dalvevo.ETAppLock.util.NotificationUtils;

final class RateAppListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	RateAppListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NotificationUtils.openAppSettings(activity, activity
				.getPackageName());
	}
}
