/*
 * On confirm, starts a MessageMigrationTask with the activity's handler and both flags true. It
 * runs on the one record given to the constructor or, when that record is null, on every entry
 * selected in the adapter.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import java.util.List;

import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.MessageMigrationTask;

final class SmsLockConfirmListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final ApkRecord record;

    SmsLockConfirmListener(SmsLockActivity smsLockActivity, ApkRecord apkRecord) {
        this.activity = smsLockActivity;
        this.record = apkRecord;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.record != null) {
            new MessageMigrationTask(this.activity, this.activity.handler, true, true).execute(new ApkRecord[]{this.record});
        } else {
            // An empty selection still starts the task, with an empty array.
            List selectedList = this.activity.adapter.getSelectedList();
            new MessageMigrationTask(this.activity, this.activity.handler, true, true).execute((ApkRecord[]) selectedList.toArray(new ApkRecord[0]));
        }
    }
}
