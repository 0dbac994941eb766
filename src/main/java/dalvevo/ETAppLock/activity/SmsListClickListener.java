/*
 * On click, passes the owning SmsListActivity to two calls on com.ixvivel.g, first on its own and
 * then with false.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

final class SmsListClickListener implements View.OnClickListener {

    final SmsListActivity activity;

    SmsListClickListener(SmsListActivity smsListActivity) {
        this.activity = smsListActivity;
    }

    public final void onClick(View view) {
        com.ixvivel.g.a((Context) this.activity);
        com.ixvivel.g.a(this.activity, false);
    }
}
