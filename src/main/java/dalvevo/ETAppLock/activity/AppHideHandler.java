/*
 * Handles messages for AppHideActivity. Code 2 with a non-null String shows that String as a long
 * toast, and every other code is ignored.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AppHideHandler extends Handler {

    final AppHideActivity activity;

    AppHideHandler(AppHideActivity appHideActivity) {
        this.activity = appHideActivity;
    }

    /**
     * First removes any messages with the same code still queued on the activity's handler, so
     * those queued copies are never handled.
     */
    public final void handleMessage(Message message) {
        if (this.activity.handler.hasMessages(message.what)) {
            this.activity.handler.removeMessages(message.what);
        }
        switch (message.what) {
            case 2:
                String str = (String) message.obj;
                if (str != null) {
                    Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
