/*
 * Dialog confirm action that adds one number to the locked list by running a CallLogSyncTask on a
 * new ApkRecord made from the given name and number.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.calllog.CallLogSyncTask;

final class CallLockAddListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;
	private final CheckBox checkBox;
	private final String name;
	private final String number;

	CallLockAddListener(CallLockActivity callLockActivity, CheckBox checkBox,
			String name, String number) {
		activity = callLockActivity;
		this.checkBox = checkBox;
		this.number = number;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Passes false as the third argument and the checkbox state as the fourth, whereas
		// CallLockDeleteListener passes true for both.
		CallLogSyncTask task = new CallLogSyncTask(activity, activity.handler, false, checkBox
				.isChecked());
		ApkRecord item = new ApkRecord(0, name, number);
		task.execute(item);
	}
}
