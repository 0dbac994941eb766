/*
 * Starts the flagged FileLockTask on the held files and folders once the confirmation dialog is
 * accepted. It keeps the lists given when the dialog was built and reaches the activity through
 * its parent listener.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.List;

import dalvevo.ETAppLock.filebrowser.FileLockTask;

final class FileLockConfirmListener implements OnClickListener {
	final FileLockActionListener parent;
	private final List files;
	private final List directories;

	FileLockConfirmListener(final FileLockActionListener parent,
			final List files, final List directories) {
		this.parent = parent;
		this.files = files;
		this.directories = directories;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Uses the lists captured when the dialog was built, so any change to them before the
		// click affects what is processed.
		new FileLockTask(parent.activity, true, files.size(), directories,
				parent.activity.taskCallback).execute(FileLockActivity
				.toFileArray(files));
	}
}
