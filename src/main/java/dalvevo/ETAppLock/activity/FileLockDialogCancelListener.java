package dalvevo.ETAppLock.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

final class FileLockDialogCancelListener implements OnClickListener,
		DialogInterface.OnCancelListener {
	private final Dialog dlg;
	final FileLockActivity activity;

	FileLockDialogCancelListener(FileLockActivity activity, Dialog dlg) {
		this.activity = activity;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		// Closing the dialog also reloads the activity's file list.
		dlg.dismiss();
		FileLockActivity.clearSelectedItem(activity);
		activity.reloadFiles();
	}

	// Back on the dialog closes it the same way as the close button.
	public final void onCancel(DialogInterface dialog) {
		onClick(null);
	}
}
