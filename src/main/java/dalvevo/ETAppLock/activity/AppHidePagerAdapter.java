/*
 * Supplies the three tabs of AppHideActivity's pager: user apps, system apps and a lock tab. All
 * three fragments are built once in the constructor with the same lock mode. The activity pushes
 * per-tab item counts through setTabCount, and getTabTitle reads them back to add the count to the
 * tab's label.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.fragment.LockAppFragment;
import dalvevo.ETAppLock.activity.fragment.MainFragment;
import dalvevo.ETAppLock.activity.fragment.SystemAppFragment;
import dalvevo.ETAppLock.activity.fragment.UserAppFragment;

final class AppHidePagerAdapter extends FragmentPagerAdapter {
	final AppHideActivity activity;

	/**
	 * Holds the item count for each tab, indexed 0..2 like the pages. A zero count leaves the
	 * title without a suffix, and an index outside 0..2 throws ArrayIndexOutOfBoundsException.
	 */
	private int[] tabCounts = new int[3];
	private int mode = 1;
	private UserAppFragment userAppFragment;
	private SystemAppFragment systemAppFragment;
	private LockAppFragment lockAppFragment;

	public AppHidePagerAdapter(AppHideActivity a, FragmentManager fm, int m) {
		super(fm);
		activity = a;
		mode = m;
		userAppFragment = new UserAppFragment();
		userAppFragment.setLockMode(mode);
		systemAppFragment = new SystemAppFragment();
		systemAppFragment.setLockMode(mode);
		lockAppFragment = new LockAppFragment();
		lockAppFragment.setLockMode(mode);
		// Tab index 2 is set on the lock tab only.
		lockAppFragment.setTabIndex(2);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	/**
	 * Any position other than 0 or 1 returns the lock tab, so getItem never returns null.
	 */
	public MainFragment getFragment(int position) {
		MainFragment result = null;
		switch (position) {
		case 0:
			result = userAppFragment;
			break;
		case 1:
			result = systemAppFragment;
			break;
		default:
			result = lockAppFragment;
			break;
		}
		return result;
	}

	public void setTabCount(int position, int count) {
		tabCounts[position] = count;
	}

	public int getTabCount(int position) {
		return tabCounts[position];
	}

	public String getTabTitle(int position) {
		String titleString = "";
		switch (position) {
		// Position 0 falls through to default and shares the lock-app title.
		case 0:

		default:
			titleString = activity
					.getString(R.string.settings_title_lock_app);
			break;
		case 1:
			titleString = activity.getString(R.string.settings_title_system_app);
			break;
		case 2:
			// In mode 2 the third tab is titled for hidden apps; in other modes it is titled for
			// locked files and folders.
			titleString = activity
					.getString(mode == 2 ? R.string.settings_title_hide_app
							: R.string.settings_title_lock_file_folder);
			break;
		}
		// For example, after setTabCount(1, 12) the system tab reads as its title followed by
		// "(12)".
		if (tabCounts[position] > 0) {
			titleString += "(" + tabCounts[position] + ")";
		}
		return titleString;
	}
}
