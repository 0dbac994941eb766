/*
 * Click handler for a CallActivity view that runs both LicenseManager.check overloads on the
 * activity, first passing it as a plain Context, then with false.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

import com.ixvivel.LicenseManager;

final class CallActivityClickListener implements View.OnClickListener {
	final CallActivity activity;

	CallActivityClickListener(CallActivity callActivity) {
		activity = callActivity;
	}

	@Override
	public final void onClick(final View v) {
		LicenseManager.check((Context) activity);
		LicenseManager.check(activity, false);
	}
}
