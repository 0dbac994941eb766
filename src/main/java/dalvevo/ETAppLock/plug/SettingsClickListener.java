/*
 * Handles the settings row in PlugInfoActivity by calling com.ixvivel.g.a with the activity, then
 * with false. UnlockAttemptClickListener makes the same pair of calls with true.
 */
package dalvevo.ETAppLock.plug;

import android.content.Context;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final PlugInfoActivity activity;

	SettingsClickListener(PlugInfoActivity plugInfoActivity) {
		this.activity = plugInfoActivity;
	}

	@Override
	public final void onClick(View view) {
		com.ixvivel.g.a((Context) activity);
		com.ixvivel.g.a(activity, false);
	}

}
