/*
 * Runs a FileLockTask with the flag false on the files checked in a dialog's list, then closes
 * that dialog. With nothing checked, it shows a toast and leaves the dialog open.
 */
package dalvevo.ETAppLock.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;
import java.util.List;

import dalvevo.ETAppLock.R;

import dalvevo.ETAppLock.filebrowser.FileItem;
import dalvevo.ETAppLock.filebrowser.FileLockTask;

final class FileLockDeleteListener implements OnClickListener {
	final FileLockActivity activity;
	private final FileLockListAdapter adapter;
	private final Dialog dlg;

	FileLockDeleteListener(FileLockActivity activity, FileLockListAdapter adapter, Dialog dialog) {
		this.activity = activity;
		this.adapter = adapter;
		this.dlg = dialog;
	}

	@Override
	public final void onClick(View v) {
		List checkedItems = adapter.getCheckedItems();
		if (checkedItems.size() > 0) {
			// Builds the File array straight from the checked FileItems, in list order, and passes
			// null for folders.
			File files[] = new File[checkedItems.size()];
			for (int i = 0; i < checkedItems.size(); i++) {
				files[i] = ((FileItem) checkedItems.get(i)).file;
			}
			new FileLockTask(activity, false, checkedItems.size(), null,
					activity.taskCallback)
					.execute(files);
			// The dialog is dismissed only after the task has been started. The empty branch keeps
			// it open so the user can still pick.
			dlg.dismiss();
		} else {
			activity.showToast(R.string.file_lock_no_select);
		}
	}
}
