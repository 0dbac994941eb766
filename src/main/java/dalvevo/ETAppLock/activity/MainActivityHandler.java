/*
 * Runs MainActivity's UI work for messages posted to its handler. what 1 shows an update offer or
 * a no-update toast, 2 shows a long toast of a String, and 3 shows or hides the adsense_guide view
 * according to LicenseManager's ad setting.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.R;

final class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Queued messages with the same what are dropped, so a burst of identical requests runs
		// once.
		if (activity.handler.hasMessages(msg.what)) {
			activity.handler.removeMessages(msg.what);
		}

		switch (msg.what) {
		default:
			break;
		case 1:
			try {
				final boolean offerUpdate = msg.arg1 == 0;
				final boolean isManualUpdate = msg.arg2 == 0;
				final UpdateInfo info = (UpdateInfo) msg.obj;
				final boolean hasUpdate = info != null;
				// An update dialog needs both an UpdateInfo and the offer flag. With no update,
				// only a manual check gets a toast, so background checks stay silent; "(br/)"
				// markers in the message become <br/>.
				if (hasUpdate && offerUpdate) {
					activity.updateDialog(info.title,info.message.replace("(br/)", "<br/>"), info.url);
				}else if (!hasUpdate && isManualUpdate) {
					activity.showToast(R.string.no_version_update);
				}
			} catch (Exception e) {
			}
			break;
		case 2:
			final String text = (String) msg.obj;
			if (text != null) {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			activity.findViewById(R.id.adsense_guide).setVisibility((LicenseManager.getInstance((Context) activity).isAdEnabled()?View.VISIBLE:View.GONE));
			break;
		}
	}
}
