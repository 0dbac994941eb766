// Stand-in for the ad SDK's banner controller used by AdFreeButton: does nothing.
package com.ixvivel;

final class AdController {
	void refresh() {
	}

	void setBgColor(int color) {
	}

	void setDelayTime(long delay) {
	}
}
