/*
 * Keeps PreferencesActivity's tabs in step with the pager by passing each newly selected page to
 * selectTab; scroll callbacks are ignored.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.view.ViewPager;

final class PreferencesPageListener implements
		ViewPager.OnPageChangeListener {
	final PreferencesActivity activity;

	PreferencesPageListener(PreferencesActivity a) {
		activity = a;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
