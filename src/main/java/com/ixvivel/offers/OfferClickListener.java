/*
 * Opens an offer that was tapped in the offers activity and records the click. The offer comes
 * from the tapped view's tag. Its openType, possibly forced by the license type, decides whether
 * it opens in place, on a detail screen or through a VIEW intent. The activity is then finished.
 */
package com.ixvivel.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvivel.LicenseManager;
import com.ixvivel.PushInfo;

final class OfferClickListener implements View.OnClickListener {
	final OffersActivity activity;

	OfferClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		PushInfo offer = (PushInfo) v.getTag();
		// Unless openType is 2, a type-1 offer or a license type of 1 forces type 1. For example,
		// openType 0 with license type 1 becomes 1, so it opens the detail screen instead of
		// opening in place.
		if (offer.openType != 2
				&& (offer.openType == 1 || LicenseManager
						.getInstance((Context) this.activity).getLicenseType() == 1)) {
			offer.openType = 1;
		}
		// Type 0 opens inside the activity; type 1 opens the offer's detail screen; any other value
		// opens downloadLink through a VIEW intent.
		if (offer.openType == 0) {
			this.activity.openOffer(offer);
		} else if (offer.openType == 1) {
			Intent offerView = new Intent(this.activity, OffersActivity.class);
			offerView.putExtra("data", offer);
			offerView.putExtra("iconId", this.activity.iconId);
			this.activity.startActivity(offerView);
		} else {
			this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(offer.downloadLink)));
		}
		// 记录点击
		LicenseManager.getInstance(this.activity.getApplicationContext())
				.recordClick(offer.packageName);
		// Finishing happens on every branch, after the click is recorded.
		this.activity.finish();
	}
}
