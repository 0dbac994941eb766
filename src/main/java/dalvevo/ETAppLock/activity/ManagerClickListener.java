/*
 * On click, calls LicenseManager.showOffers with the activity and false, after first calling
 * getInstance with the activity and dropping its result.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.View;

import com.ixvivel.LicenseManager;

final class ManagerClickListener implements View.OnClickListener {
	final PlugActivity activity;

	ManagerClickListener(PlugActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		LicenseManager.getInstance((Context) activity);
		LicenseManager.showOffers(activity, false);
	}
}
