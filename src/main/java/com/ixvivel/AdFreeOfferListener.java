package com.ixvivel;

import android.content.DialogInterface;

final class AdFreeOfferListener implements DialogInterface.OnClickListener {
	final AdFreeButton adFreeButton;

	AdFreeOfferListener(AdFreeButton adFreeButton) {
		this.adFreeButton = adFreeButton;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Opens the offer wall where points are earned; AdActivity passes false instead.
		LicenseManager.getInstance(adFreeButton.getContext()).showOfferWall(adFreeButton.getContext(), true);
	}
}
