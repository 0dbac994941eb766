/*
 * Cancel button of the update progress dialog. It calls cancel rather than dismiss so that
 * PlugUpdateTask.onCancel runs.
 */
package dalvevo.ETAppLock.plug;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final PlugUpdateTask task;

	UpdateCancelListener(PlugUpdateTask updateTask) {
		this.task = updateTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
