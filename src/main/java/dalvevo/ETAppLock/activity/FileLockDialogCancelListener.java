/*
 * Closes a file dialog on cancel, then clears the activity's current selection and reloads the
 * file list. The dialog is closed before the reload runs.
 */
package dalvevo.ETAppLock.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class FileLockDialogCancelListener implements OnClickListener {
	private final Dialog dlg;
	final FileLockActivity activity;

	FileLockDialogCancelListener(FileLockActivity activity, Dialog dlg) {
		this.activity = activity;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		dlg.dismiss();
		FileLockActivity.clearSelectedItem(activity);
		activity.reloadFiles();
	}
}
