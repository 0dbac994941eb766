/*
 * Handles the choice made in a file's popup menu. Entry 0 opens the item, showing a folder dialog
 * for directories and opening files under their display name. Any other entry runs a FileLockTask
 * with the flag false on that single item, then closes the dialog if it is still showing.
 */
package dalvevo.ETAppLock.activity;

import android.app.Dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.activity.menu.OnMenuItemSelectedListener;
import dalvevo.ETAppLock.filebrowser.FileItem;
import dalvevo.ETAppLock.filebrowser.FileLockTask;

final class FileLockItemActionListener implements OnMenuItemSelectedListener {
	private final Dialog dialog;
	final FileLockActivity activity;
	private final FileItem item;

	FileLockItemActionListener(final FileLockActivity activity,
			final FileItem item, final Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onMenuItemSelected(int which) {
		switch (which) {
		case 0:
			// Directories and files take different open paths. For a file, the display name is
			// read first and then passed to openFile.
			if (item.file.isDirectory()) {
				FileLockActivity.showFolderDialog(activity, item);
			} else {
				FileLockActivity.openFile(activity, item, FileLockActivity.readDisplayName(activity, item));
			}
			break;
		default:
			FileItem items[] = { item };
			List files = new ArrayList();
			List folders = new ArrayList();
			// A directory expands to its direct children plus itself in the folder list, and a
			// file goes in alone, as in FileLockFolderListener.
			if (items[0].file.isDirectory()) {
				File subFiles[] = items[0].file.listFiles();
				if (subFiles != null) {
					for (int i = 0; i < subFiles.length; ++i) {
						files.add(subFiles[i]);
					}
				}

				folders.add(items[0].file);
			} else {
				files.add(items[0].file);
			}
			new FileLockTask(activity, false, files.size(), folders,
					activity.taskCallback).execute(FileLockActivity
					.toFileArray(files));
			// The dialog may be null or already closed, so it is dismissed only when it is present
			// and showing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}
}
