/*
 * Forwards page selections from the intro pager to the activity so the highlighted dot follows the
 * selected page; scroll callbacks are ignored.
 */
package dalvevo.ETAppLock.intro;

import android.support.v4.view.ViewPager;

final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;
    
    IntroPageChangeListener(IntroActivity activity2) {
        activity = activity2;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // position is zero-based, matching the index that updateIndicator compares against.
        activity.updateIndicator(position);
    }
}
