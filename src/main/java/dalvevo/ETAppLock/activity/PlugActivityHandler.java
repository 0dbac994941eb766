/*
 * Treats every message alike: once plugAdapter exists, it refreshes the plug status, reloads the
 * list and redraws the adapter, in that order.
 */
package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class PlugActivityHandler extends Handler {
	final PlugActivity activity;

	PlugActivityHandler(PlugActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.plugAdapter != null) {
			activity.updatePlugStatus();
			activity.loadPlugs();
			activity.plugAdapter.notifyDataSetChanged();
		}
	}
}
