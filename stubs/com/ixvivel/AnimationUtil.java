// Stand-in for the ad SDK's animation helper: a plain fade-out.
package com.ixvivel;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class AnimationUtil {
	private AnimationUtil() {
	}

	static Animation createHideAnimation(View view, Animation.AnimationListener listener) {
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(300L);
		animation.setAnimationListener(listener);
		return animation;
	}
}
