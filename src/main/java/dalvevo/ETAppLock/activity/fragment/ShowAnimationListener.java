/*
 * Makes the fragment's newCallContainer visible as soon as its show animation begins, so the rows
 * are visible while they animate in rather than only afterwards.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final PreferenceCallFragment fragment;

    ShowAnimationListener(PreferenceCallFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The notification rows show as soon as the fade-in starts.
     */
    public final void onAnimationStart(Animation animation)
    {
    	fragment.newCallContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Repeat and end need no action because visibility is settled at the start.
     */
    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
    }
}
