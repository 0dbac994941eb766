/*
 * Handles the action buttons of the file-lock search panel. Back hides the panel. Select starts a
 * FileLockTask with the flag true on the chosen files, and asks for confirmation first when more
 * than two are chosen.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;

import java.util.List;

import dalvevo.ETAppLock.R;

import dalvevo.ETAppLock.filebrowser.FileLockTask;
import dalvevo.ETAppLock.filebrowser.SearchResultCallback;
import dalvevo.ETAppLock.util.StringUtils;

final class FileLockActionListener implements SearchResultCallback {
	final FileLockActivity activity;

	FileLockActionListener(final FileLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchResult(int action, List files, List folders) {
		switch (action) {
		case R.id.back_button:
			activity.showLockPanel(false);
			break;
		case R.id.select_button:
			// An empty or absent selection only shows a toast and starts no task.
			if (StringUtils.isEmpty(files)) {
				activity.showToast(R.string.file_lock_no_select);
				return;
			}
			// For example, 3 files trigger the confirmation dialog, while 1 or 2 files start the
			// task at once. The message is formatted with the file count.
			if (files.size() > 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setMessage(activity.getString(
						R.string.file_lock_total_count, files
								.size()));
				builder.setTitle(R.string.operation_confirm);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton(R.string.ok,
						new FileLockConfirmListener(this, files, folders));
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
				return;
			} else {
				// folders is passed through unchanged, and the file count given to the task is the
				// size of the list being converted to an array.
				new FileLockTask(activity, true, files.size(), folders,
						activity.taskCallback)
						.execute(FileLockActivity
								.toFileArray(files));
				return;
			}
		}
	}
}
