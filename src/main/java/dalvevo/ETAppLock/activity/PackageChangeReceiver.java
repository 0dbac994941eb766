/*
 * Reloads PlugActivity's plug list and refreshes its adapter when a package is added or removed.
 * Other actions, and intents without a data string, are ignored.
 */
package dalvevo.ETAppLock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
	final PlugActivity activity;

	PackageChangeReceiver(PlugActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(action);
		final boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
		final String packageName = intent.getDataString();
		if (removed || added) {
			if (packageName != null) {
				activity.loadPlugs();
				activity.plugAdapter.notifyDataSetChanged();
			}
		}
	}
}
