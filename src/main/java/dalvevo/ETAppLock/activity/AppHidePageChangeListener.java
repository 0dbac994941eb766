/*
 * Forwards page selection in the hide-apps pager to its activity: it first tells the activity the
 * new page index, then asks the pager adapter for that page's fragment and refreshes it. Scroll
 * progress and scroll-state changes are ignored.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class AppHidePageChangeListener implements OnPageChangeListener {
	final AppHideActivity activity;

	AppHidePageChangeListener(final AppHideActivity that) {
		this.activity = that;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The activity is updated before the fragment refresh, so the refresh runs after the
		// activity has recorded the new page.
		activity.onPageChanged(position);
		activity.pagerAdapter.getFragment(position).refresh();
	}
}
