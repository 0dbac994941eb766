// Stand-in for the ad SDK's hide-animation listener: hides the button when the animation ends.
package com.ixvivel;

import android.view.View;
import android.view.animation.Animation;

final class AdHideListener implements Animation.AnimationListener {
	final AdFreeButton button;

	AdHideListener(AdFreeButton button) {
		this.button = button;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.setVisibility(View.GONE);
	}
}
