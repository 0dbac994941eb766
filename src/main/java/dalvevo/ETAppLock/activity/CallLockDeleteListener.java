/*
 * Dialog confirm action that runs a CallLogSyncTask with both flags true, on the single record it
 * was given or, when that record is null, on every record selected in the adapter.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import java.util.List;

import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.calllog.CallLogSyncTask;

final class CallLockDeleteListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;
	private final ApkRecord lockedNumber;

	CallLockDeleteListener(CallLockActivity callLockActivity, ApkRecord lockNumber) {
		activity = callLockActivity;
		lockedNumber = lockNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean sync = true;
		boolean clear = true;
		if (lockedNumber != null) {
			new CallLogSyncTask(activity, activity.handler, clear, sync)
					.execute(lockedNumber);
		} else {
			// With nothing selected, the task still starts, but with an empty array.
			List<ApkRecord> selectedItems = activity.adapter.getSelectedItems();
			new CallLogSyncTask(activity, activity.handler, clear, sync)
					.execute(selectedItems.toArray(new ApkRecord[0]));
		}
	}
}
