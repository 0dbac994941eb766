/*
 * Saves the update dialog's choice. A checked box turns params_auto_update off, because the box's
 * state is stored inverted. The current time is written as params_last_check_update, which
 * restarts the 14-day window that CheckUpdateCallback checks.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dalvevo.ETAppLock.MainApplication;

final class AutoUpdateDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	AutoUpdateDialogListener(MainActivity a, CheckBox cb) {
		activity = a;
		autoUpdateCheckBox = cb;
	}

	private final CheckBox autoUpdateCheckBox;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainApplication.getInstance().sp_data.edit()
				.putBoolean("params_auto_update", !autoUpdateCheckBox.isChecked())
				.commit();
		MainApplication.getInstance().sp_data.edit()
				.putLong("params_last_check_update", System.currentTimeMillis())
				.commit();
	}
}
