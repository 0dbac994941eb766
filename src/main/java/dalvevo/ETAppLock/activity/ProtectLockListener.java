/*
 * Applies the protect-locked-apps choice when the dialog is confirmed, then closes MainActivity
 * whether or not the box is checked.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.service.AppLockService;
import dalvevo.ETAppLock.util.NotificationUtils;

final class ProtectLockListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	ProtectLockListener(MainActivity a, CheckBox cb) {
		activity = a;
		protectCheckbox = cb;
	}

	private final CheckBox protectCheckbox;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final MainApplication app = MainApplication.getInstance();
		if (protectCheckbox.isChecked()) {
			app.sp_data.edit()
					.putBoolean("params_is_protected_lockapps", true)
					.commit();
			// If the lock service isn't running, it is started. If it is running, the lock
			// notification is shown only while params_is_title_show is on (default true).
			if (app.serviceStarted == false) {
				activity.startService(new Intent(activity,
						AppLockService.class));
			} else {
				if (app.sp_data.getBoolean("params_is_title_show",
						true)) {
					NotificationUtils
							.showLockNotification(activity);
				}
			}
			// lockServiceStatus.checked is set only on the checked path.
			app.lockServiceStatus.checked = true;
		}
		activity.finish();
	}
}
