/*
 * Maps the chosen add-option index to a picker: 1 opens the SMS picker, 2 the call log picker, and
 * 3 the add-contact dialog. 0 and any other index open the contact picker.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

final class SmsLockOptionListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;

    SmsLockOptionListener(SmsLockActivity smsLockActivity) {
        this.activity = smsLockActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 1:
                SmsLockActivity.startSmsPicker(this.activity);
                return;
            case 2:
                SmsLockActivity.startCallLogPicker(this.activity);
                return;
            case 3:
                SmsLockActivity.showAddContactDialog(this.activity);
                return;
            default:
                SmsLockActivity.startContactPicker(this.activity);
                return;
        }
    }
}
