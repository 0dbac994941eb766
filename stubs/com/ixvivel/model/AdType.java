// Stand-in for the ad SDK's ad type enum; Normal is 0 (PushReceiver relies on that).
package com.ixvivel.model;

public enum AdType {
	Normal(0);

	private final int value;

	AdType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
