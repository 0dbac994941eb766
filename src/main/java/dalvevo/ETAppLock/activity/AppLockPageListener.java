/*
 * When the pager settles on a page, tells AppLockActivity the new index, then refreshes that
 * page's fragment. Scroll callbacks are ignored.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.view.ViewPager;

final class AppLockPageListener implements ViewPager.OnPageChangeListener {

    final AppLockActivity activity;

    AppLockPageListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    public final void onPageSelected(int i) {
        this.activity.onPageChanged(i);
        this.activity.pagerAdapter.getFragment(i).refresh();
    }

    public final void onPageScrolled(int i, float f, int i2) {
    }

    public final void onPageScrollStateChanged(int i) {
    }
}
