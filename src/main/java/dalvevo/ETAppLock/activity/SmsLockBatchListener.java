/*
 * When the dialog button is pressed, starts an AppDownloadTask with the activity's handler on the
 * checked apps. Because getCheckedApps falls back to the full list, nothing checked sends every
 * app.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.callback.AppDownloadTask;

final class SmsLockBatchListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final AppCheckAdapter adapter;

    SmsLockBatchListener(SmsLockActivity smsLockActivity, AppCheckAdapter appCheckAdapter) {
        this.activity = smsLockActivity;
        this.adapter = appCheckAdapter;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        new AppDownloadTask(this.activity, this.activity.handler).execute((App[]) this.adapter.getCheckedApps().toArray(new App[0]));
    }
}
