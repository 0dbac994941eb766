/*
 * Positive button of the import dialog: it runs a MessageMigrationTask on the activity's handler
 * for the one contact that was entered.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.MessageMigrationTask;

final class SmsLockImportListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final CheckBox checkBox;
    private final String name;
    private final String number;

    SmsLockImportListener(SmsLockActivity smsLockActivity, CheckBox box, String name, String number) {
        this.activity = smsLockActivity;
        this.checkBox = box;
        this.name = name;
        this.number = number;
    }

    /**
     * Migrates a single record built from the stored name and number with id 0. The first
     * flag is false and the checkbox supplies the second.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The record is wrapped in a one-element array to match execute's parameter type; the task
        // reports through the activity's handler.
        new MessageMigrationTask(this.activity, this.activity.handler, false, this.checkBox.isChecked()).execute(new ApkRecord[]{new ApkRecord(0L, this.name, this.number)});
    }
}
