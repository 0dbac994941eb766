// Stand-in for the ad SDK's obfuscated licence façade `g` (= LicenseManager):
// a(Context) returns the LicenseManager singleton, a(Context, boolean) opens the offer wall (no-op).
package com.ixvivel;

import android.content.Context;

public final class g {

	private g() {
	}

	public static LicenseManager a(Context context) {
		return LicenseManager.getInstance(context);
	}

	public static void a(Context context, boolean fromPointsGate) {
		LicenseManager.showOfferWall(context, fromPointsGate);
	}
}
