/*
 * Click listener for OtherAppFragment. Whatever view was tapped, it calls LicenseManager.prepare
 * and then LicenseManager.show with false, both on the fragment's activity.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;

import com.ixvivel.LicenseManager;

/**
 * {@link OtherAppFragment}界面中的点击监听器。
 */
final class OtherAppToggleListener implements View.OnClickListener {

	final OtherAppFragment fragment;

	OtherAppToggleListener(OtherAppFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		LicenseManager.prepare(this.fragment.getActivity());
		LicenseManager.show(this.fragment.getActivity(), false);
	}
}
