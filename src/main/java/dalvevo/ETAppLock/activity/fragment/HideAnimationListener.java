/*
 * Listens to the call page's fade-out and hides its new-call container only after the animation
 * finishes, so the rows stay visible while they fade.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final PreferenceCallFragment fragment;

    HideAnimationListener(PreferenceCallFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Start and repeat need no action.
     */
    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * The notification rows go away once the fade-out ends.
     */
    public final void onAnimationEnd(Animation animation)
    {
    	fragment.newCallContainer.setVisibility(View.GONE);
    }
}
