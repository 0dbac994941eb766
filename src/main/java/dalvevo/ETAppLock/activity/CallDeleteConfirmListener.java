/*
 * Dialog confirm action for CallActivity that starts a CallLogDeleteTask, which reports back
 * through the activity's handler.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import java.util.List;

import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.calllog.CallLogDeleteTask;

final class CallDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	private final long id;
	final CallActivity activity;

	CallDeleteConfirmListener(CallActivity callActivity, long id) {
		activity = callActivity;
		this.id = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An id of 0 deletes every selected entry
		if (id == 0) {
			List<FileEntry> entries = activity.adapter.getSelectedItems();
			Long[] ids = new Long[entries.size()];
			for (int i = 0; i < ids.length; ++i) {
				// Each selected entry's time field is the key handed to the delete task, so
				// entries are identified by time rather than by position.
				ids[i] = entries.get(i).time;
			}
			new CallLogDeleteTask(activity, activity.handler).execute(ids);
		} else {
			// Any nonzero id deletes only that one entry, wrapped in a one-element array.
			new CallLogDeleteTask(activity, activity.handler)
					.execute(new Long[] { id });
		}
	}
}
