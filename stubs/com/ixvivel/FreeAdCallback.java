// Stand-in for the ad SDK's ad-free points callback: shows AdFreeButton's dialog with the balance.
package com.ixvivel;

final class FreeAdCallback implements PointsCallback {
	final AdFreeButton button;

	FreeAdCallback(AdFreeButton button) {
		this.button = button;
	}

	@Override
	public void onResult(int points) {
		button.showAdFreeDialog(points);
	}
}
