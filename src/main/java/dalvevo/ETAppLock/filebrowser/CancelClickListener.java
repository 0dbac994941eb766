/*
 * Cancel button of the lock progress dialog: cancel(), unlike dismiss(), fires the cancel
 * listener, which FileLockTask sets to itself.
 */
package dalvevo.ETAppLock.filebrowser;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final FileLockTask task;

    CancelClickListener(FileLockTask fileLockTask)
    {
        super();
        this.task = fileLockTask;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    	dialog.cancel();
    }
}
