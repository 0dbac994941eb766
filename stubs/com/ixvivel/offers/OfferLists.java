// Stand-in for the ad SDK's cached offer lists (of AdInfo); always empty.
package com.ixvivel.offers;

import java.util.ArrayList;

final class OfferLists {
	static ArrayList primaryOffers = new ArrayList();
	static ArrayList secondaryOffers = new ArrayList();
	static ArrayList tertiaryOffers = new ArrayList();

	private OfferLists() {
	}
}
