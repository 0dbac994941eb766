/*
 * Handles results for SmsLockActivity. Code 1 only shows its String as a toast. Any other code
 * reloads items, refreshes the select-all title, redraws the list and header, then shows the
 * String if present. Nothing is handled while the activity's adapter is null.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class SmsLockHandler extends Handler {

    final SmsLockActivity activity;

    SmsLockHandler(SmsLockActivity smsLockActivity) {
        this.activity = smsLockActivity;
    }

    public final void handleMessage(Message message) {
        if (this.activity.adapter != null) {
            switch (message.what) {
                case 1:
                    if (message.obj != null) {
                        this.activity.showToast((String) message.obj);
                    }
                    return;
                default:
                    this.activity.reloadItems();
                    this.activity.adapter.refreshTitle();
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.updateHeader();
                    if (message.obj != null) {
                        this.activity.showToast((String) message.obj);
                        break;
                    }
                    break;
            }
        }
        // Reached for every code except 1, which returns early, and also when the adapter is null.
        super.handleMessage(message);
    }
}
