/*
 * Moves the offers screen to the next offer in the list chosen by adapterType. It restarts
 * OffersActivity with that offer and the same adapterType, then finishes the current instance.
 */
package com.ixvivel.offers;

import android.content.Intent;
import android.view.View;

import com.ixvivel.AdInfo;

import java.util.ArrayList;

final class NextOfferListener implements View.OnClickListener {
	final OffersActivity activity;

	NextOfferListener(OffersActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, OffersActivity.class);
		ArrayList<AdInfo> offers;
		// adapterType 0 picks primaryOffers and 1 picks secondaryOffers; any other value falls to
		// tertiaryOffers.
		if (this.activity.adapterType == 0)
			offers = OfferLists.primaryOffers;
		else if (this.activity.adapterType == 1)
			offers = OfferLists.secondaryOffers;
		else
			offers = OfferLists.tertiaryOffers;

		// The scan does not stop early, so if a package name appears twice, the last match wins.
		int currentIndex = -1;
		for (int i = 0; i < offers.size(); i++) {
			if (this.activity.currentOffer.packageName.equals(offers
					.get(i).packageName)) {
				currentIndex = i;
			}
		}

		// A missing or last offer wraps to the first. With 3 offers, index 2 goes to 0 and index 0
		// goes to 1.
		if (currentIndex == -1 || currentIndex == offers.size() - 1) {
			this.activity.currentOffer = offers.get(0);
		} else {
			this.activity.currentOffer = offers.get(currentIndex + 1);
		}

		intent.putExtra("data", this.activity.currentOffer);
		intent.putExtra("adapterType", this.activity.adapterType);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
