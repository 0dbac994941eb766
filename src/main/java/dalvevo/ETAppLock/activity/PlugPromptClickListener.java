/*
 * Acts on the prompt's positive button. The count, passed in as position, decides between spending
 * 5 points, with PlugPaymentCallback opening the plug, and calling LicenseManager.showOffers with
 * true.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.ixvivel.AdHelper;
import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.plug.PlugBean;

final class PlugPromptClickListener implements android.content.DialogInterface.OnClickListener {
	final PlugPromptCallback parent;

	PlugPromptClickListener(PlugPromptCallback cb, int i, PlugBean b) {
		parent = cb;
		position = i;
		plug = b;
	}

	private final int position;
	private final PlugBean plug;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (position >= 5) {
			AdHelper.getInstance(parent.activity).spendPoints(5, new PlugPaymentCallback(this, plug));
		} else {
			LicenseManager.getInstance((Context) parent.activity);
			LicenseManager.showOffers(parent.activity, true);
		}
		// The dialog is dismissed on both branches.
		dialog.dismiss();
	}
}
