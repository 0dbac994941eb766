package com.ixvivel;

/**
 * AdFree_Button asks for ad removal; AdFreeButton hides the ad for any other value.
 */
public enum AdButtonType {
	AdFree_Button,
	AdHide_Button;
}
