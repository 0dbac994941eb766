/*
 * Handles the progress dialog's cancel button by cancelling the dialog, which fires the task's
 * onCancel and sets its cancelled flag.
 */
package dalvevo.ETAppLock.callback;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AppDownloadTask task;
    
    CancelClickListener(AppDownloadTask task) {
        this.task = task;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
