package com.ixvivel;

import android.view.View;

final class DisableAdClickListener implements View.OnClickListener {
	final AdActivity activity;

	DisableAdClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the offer wall over this activity; the ad-free dialog passes true instead.
		LicenseManager.getInstance(activity.getApplicationContext()).showOfferWall(activity, false);
	}
	
}
