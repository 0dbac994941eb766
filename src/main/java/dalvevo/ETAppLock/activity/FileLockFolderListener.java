/*
 * Runs a FileLockTask with the flag false on the adapter's selected items once a dialog is
 * confirmed. Plain files are passed as they are, while each selected folder contributes its direct
 * children to the file list and is itself added to a separate folder list.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.filebrowser.FileItem;
import dalvevo.ETAppLock.filebrowser.FileLockTask;

final class FileLockFolderListener implements OnClickListener {
	final FileLockActivity activity;

	FileLockFolderListener(final FileLockActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		List itemList = activity.adapter.getSelectedItems();
		List mFiles = new ArrayList();
		List mFolders = new ArrayList();
		for (Iterator it = itemList.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			// Anything that is not a directory goes straight into the file list.
			if (!item.file.isDirectory()) {
				mFiles.add(item.file);
				continue;
			}
			// Only direct children are listed, without going into nested folders. A null result
			// from listFiles adds no files, but the folder is still recorded below.
			File subFiles[] = item.file.listFiles();
			if (subFiles != null) {
				for (int j = 0; j < subFiles.length; ++j) {
					mFiles.add(subFiles[j]);
				}
			}
			mFolders.add(item.file);
		}

		// The count is the expanded file total: one plain file plus a folder with 3 children gives
		// 4 files and 1 folder.
		new FileLockTask(activity, false, mFiles.size(), mFolders,
				activity.taskCallback).execute(FileLockActivity.toFileArray(mFiles));
	}
}
