/*
 * Shows a prompt once a point count arrives. With at least 5 points, the positive button spends
 * them to open the plug; otherwise it leads to LicenseManager offers. The negative button only
 * dismisses the prompt.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;

import com.ixvivel.NonoCallback;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.plug.PlugBean;

final class PlugPromptCallback implements NonoCallback {
	final PlugActivity activity;

	PlugPromptCallback(PlugActivity a, PlugBean p) {
		activity = a;
		plug = p;
	}

	private final PlugBean plug;

	@Override
	public final void onResult(int count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The message is formatted with the 5-point cost that PlugPromptClickListener spends,
		// followed by the current count.
		builder.setMessage(activity.getString(R.string.settings_plug_using_tip, 5, count));
		builder.setTitle(R.string.sweet_tip);
		builder.setPositiveButton(count >= 5 ? R.string.settings_plug_using_free_ad : R.string.settings_remove_ads, new PlugPromptClickListener(this, count, plug));
		builder.setNegativeButton(R.string.ignore, new DismissDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public final void onFailure() {
	}
}
