/*
 * On confirm, deletes the SMS stored for the record's getPath() value and resets its unread count
 * when it had any. It then reloads the activity's items, redraws the list and updates the header.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;

final class SmsLockDeleteListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final ApkRecord record;

    SmsLockDeleteListener(SmsLockActivity smsLockActivity, ApkRecord apkRecord) {
        this.activity = smsLockActivity;
        this.record = apkRecord;
    }

    /**
     * The record must be non-null, since getPath() is called on it straight away.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        ContactSmsStore.deleteSmsByAddress(this.activity, this.record.getPath());
        if (this.record.getCount() > 0) {
            ContactSmsStore.updateUnreadCount(this.activity, this.record.getPath(), true, 0);
        }
        // Reloading comes before notifyDataSetChanged because the adapter reads activity.items
        // directly.
        this.activity.reloadItems();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.updateHeader();
    }
}
