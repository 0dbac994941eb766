/*
 * Click handler for a CallLockActivity view that runs both LicenseManager.check overloads on the
 * activity, first passing it as a Context, then with false.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

import com.ixvivel.LicenseManager;

final class CallLockClickListener implements View.OnClickListener {
	final CallLockActivity activity;

	CallLockClickListener(CallLockActivity callLockActivity) {
		activity = callLockActivity;
	}

	@Override
	public final void onClick(View v) {
		LicenseManager.check((Context) activity);
		LicenseManager.check(activity, false);
	}
}
