/*
 * Click handler that prepares LicenseManager for the hosting activity and then shows its screen;
 * prepare runs first on every click.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;

import com.ixvivel.LicenseManager;

/**
 * Upgrade banner of {@link SystemAppFragment}: opens the offer wall.
 */
final class LockViewClickListener implements View.OnClickListener {

	final SystemAppFragment fragment;

	LockViewClickListener(SystemAppFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		LicenseManager.prepare(this.fragment.getActivity());
		LicenseManager.show(this.fragment.getActivity(), false);
	}
}
