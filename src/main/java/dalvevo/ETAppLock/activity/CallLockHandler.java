/*
 * Handler for CallLockActivity messages; it does nothing of its own while the adapter is null.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class CallLockHandler extends Handler {
	final CallLockActivity activity;

	CallLockHandler(CallLockActivity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.adapter != null) {
			// A what of 1 only toasts the payload; any other what reloads items, updates the
			// button label, redraws the list and view, then toasts.
			if (msg.what == 1) {
				if (msg.obj != null) {
					activity.showToast((String) msg.obj);
				}
				return;
			} else {
				activity.loadItems();
				activity.adapter.updateSelectionCount();
				activity.adapter.notifyDataSetChanged();
				activity.refreshView();
				if (msg.obj != null) {
					activity.showToast((String) msg.obj);
				}
			}
		}
		// Reached after a reload or when there is no adapter; a what of 1 returns before this
		// line.
		super.handleMessage(msg);
	}
}
