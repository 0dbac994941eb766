/*
 * Click handler for a CallLogListActivity view that runs both LicenseManager.check overloads on
 * the activity, first passing it as a Context, then with false.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

import com.ixvivel.LicenseManager;

final class CallLogListClickListener implements View.OnClickListener {
	final CallLogListActivity activity;

	CallLogListClickListener(CallLogListActivity callLogListActivity) {
		activity = callLogListActivity;
	}

	@Override
	public final void onClick(View v) {
		LicenseManager.check((Context) activity);
		LicenseManager.check(activity, false);
	}
}
