/*
 * Closes the ServerActivity it was built with when the view is tapped.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ServerActivity activity;

	CloseClickListener(ServerActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
