/*
 * Opens the system memory-card settings for a result with request code 2. Any failure to start it,
 * such as no matching activity, is swallowed.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class ShowMemorySettingsListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	ShowMemorySettingsListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_MEMORY_CARD_SETTINGS);
			activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
		}
	}
}
