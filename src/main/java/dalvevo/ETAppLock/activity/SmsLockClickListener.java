/*
 * On click, passes the owning SmsLockActivity to two calls on com.ixvivel.g, first on its own and
 * then with false.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

final class SmsLockClickListener implements View.OnClickListener {

    final SmsLockActivity activity;

    SmsLockClickListener(SmsLockActivity smsLockActivity) {
        this.activity = smsLockActivity;
    }

    public final void onClick(View view) {
        com.ixvivel.g.a((Context) this.activity);
        com.ixvivel.g.a(this.activity, false);
    }
}
