package dalvevo.ETAppLock.password;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Copies the device information (sent to customer service for the day's code) to the clipboard.
 */
final class DeviceCodeShareListener implements View.OnClickListener {
	final InputPasswordNumActivity activity;
	private final String info;

	DeviceCodeShareListener(InputPasswordNumActivity a, String deviceInfo) {
		activity = a;
		info = deviceInfo;
	}

	@Override
	public final void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, info));
		InputPasswordNumActivity.showHintToast(activity);
	}
}
