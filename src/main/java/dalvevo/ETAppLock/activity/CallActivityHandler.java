/*
 * Handler for CallActivity messages that toasts any string payload, clears every selection and
 * marks the data changed when an adapter exists, then reloads the records.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class CallActivityHandler extends Handler {
	final CallActivity activity;

	CallActivityHandler(CallActivity callActivity) {
		super();
		activity = callActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null) {
			activity.showToast(message);
		}
		if (activity.adapter != null) {
			activity.dataChanged = true;
			activity.adapter.setAllSelected(false);
		}
		activity.loadRecords(true);
	}
}
