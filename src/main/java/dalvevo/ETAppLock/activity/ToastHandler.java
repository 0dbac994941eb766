/*
 * Handler for AppLockActivity that shows a long toast for what 2 messages carrying a non-null
 * string and ignores every other code.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final AppLockActivity activity;

	ToastHandler(final AppLockActivity appLockActivity) {
		this.activity = appLockActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Pending messages with the same what on the activity's handler are removed first, so
		// queued duplicates are dropped.
		if (this.activity.handler.hasMessages(message.what)) {
			this.activity.handler.removeMessages(message.what);
		}
		switch (message.what) {
		case 2:
			String msg = (String) message.obj;
			if (msg != null) {
				Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
			}
		default:
		}
	}

}
