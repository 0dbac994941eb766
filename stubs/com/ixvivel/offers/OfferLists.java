// Stand-in for the ad SDK's cached offer lists (of AdInfo); always empty.
package com.ixvivel.offers;

import com.ixvivel.AdInfo;

import java.util.ArrayList;

final class OfferLists {
	static ArrayList<AdInfo> primaryOffers = new ArrayList<AdInfo>();
	static ArrayList<AdInfo> secondaryOffers = new ArrayList<AdInfo>();
	static ArrayList<AdInfo> tertiaryOffers = new ArrayList<AdInfo>();

	private OfferLists() {
	}
}
