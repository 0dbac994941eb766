/*
 * Accepts an update. It saves the inverted auto-update checkbox and the current check time, as
 * AutoUpdateDialogListener does, then starts an UpdateDownloader for the given url.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.open.update.UpdateDownloader;

final class UpdateConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateConfirmListener(MainActivity a, CheckBox cb, String url) {
		activity = a;
		autoUpdateCheckBox = cb;
		this.url = url;
	}

	private final CheckBox autoUpdateCheckBox;
	private final String url;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both preferences are committed before the download starts, so the 14-day timer restarts
		// even if the download fails.
		MainApplication.getInstance().sp_data.edit()
				.putBoolean("params_auto_update", !autoUpdateCheckBox.isChecked())
				.commit();
		MainApplication.getInstance().sp_data.edit()
				.putLong("params_last_check_update", System.currentTimeMillis())
				.commit();
		
		new UpdateDownloader(activity, url);
	}
}
