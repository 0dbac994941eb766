/*
 * Supplies PreferencesActivity's three settings pages: app, SMS and call. Each is created once in
 * the constructor and returned as the same instance for its position, and getTabTitle gives each
 * page's label.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dalvevo.ETAppLock.activity.fragment.PreferenceAppFragment;
import dalvevo.ETAppLock.activity.fragment.PreferenceCallFragment;
import dalvevo.ETAppLock.activity.fragment.PreferenceSmsFragment;

final class PreferencesPagerAdapter extends FragmentPagerAdapter {
	final PreferencesActivity activity;

	private PreferenceAppFragment appFragment;
	private PreferenceSmsFragment smsFragment;
	private PreferenceCallFragment callFragment;

	public PreferencesPagerAdapter(PreferencesActivity a, FragmentManager fm) {
		super(fm);
		activity = a;
		appFragment = new PreferenceAppFragment();
		smsFragment = new PreferenceSmsFragment();
		callFragment = new PreferenceCallFragment();
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result = null;
		switch (position) {
		case 0:
			result = appFragment;
			break;
		case 1:
			result = smsFragment;
			break;
		// Any position other than 0 or 1 maps to the call page.
		default:
			result = callFragment;
			break;
		}
		return result;
	}

	String getTabTitle(int position) {
		String title;
		// Titles come from three numeric string resource ids; position 0 and any out-of-range
		// position take the default one.
		switch (position) {
		case 1:
			title = activity.getString(2131230956);
			break;
		case 2:
			title = activity.getString(2131230957);
			break;
		default:
			title = activity.getString(2131230955);
			break;
		}
		return title;
	}
}
