/*
 * Supplies the four app-lock tabs to a ViewPager. The constructor builds the user, system, other
 * and lock fragments up front and gives each the same lock mode, and getFragment maps an index to
 * one of them. titleAt builds a tab title from a string resource plus a per-tab count stored
 * through setPageCount.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.fragment.LockAppFragment;
import dalvevo.ETAppLock.activity.fragment.MainFragment;
import dalvevo.ETAppLock.activity.fragment.OtherAppFragment;
import dalvevo.ETAppLock.activity.fragment.SystemAppFragment;
import dalvevo.ETAppLock.activity.fragment.UserAppFragment;

final class AppLockPagerAdapter extends FragmentPagerAdapter {

    private LockAppFragment lockFragment;
    final AppLockActivity activity;
    /**
     * The constructor overwrites this default. titleAt checks it for 2 to choose the recovery
     * title for the last tab.
     */
    private int lockMode = 1;
    private OtherAppFragment otherFragment;
    /**
     * One count per tab, at indexes 0 to 3. An index outside that range throws
     * ArrayIndexOutOfBoundsException in setPageCount and getPageCount.
     */
    private int[] pageCounts = new int[4];
    private SystemAppFragment systemFragment;
    private UserAppFragment userFragment;

    public final Fragment getItem(int i) {
        return getFragment(i);
    }

    public AppLockPagerAdapter(AppLockActivity appLockActivity, FragmentManager fragmentManager, int i) {
        super(fragmentManager);
        this.activity = appLockActivity;
        this.lockMode = i;
        this.userFragment = new UserAppFragment();
        this.userFragment.setLockMode(i);
        this.systemFragment = new SystemAppFragment();
        this.systemFragment.setLockMode(i);
        this.otherFragment = new OtherAppFragment();
        this.otherFragment.setLockMode(i);
        this.lockFragment = new LockAppFragment();
        this.lockFragment.setLockMode(i);
        // Only the lock fragment is given a tab index, 3, which matches its position in
        // getFragment.
        this.lockFragment.setTabIndex(3);
    }

    /**
     * Any index other than 0, 1 or 2 falls to the lock fragment, so getItem always returns one of
     * the four instances built in the constructor.
     */
    public final MainFragment getFragment(int i) {
        switch (i) {
            case 0:
                return this.userFragment;
            case 1:
                return this.systemFragment;
            case 2:
                return this.otherFragment;
            default:
                return this.lockFragment;
        }
    }

    public final int getCount() {
        return 4;
    }

    public final void setPageCount(int i, int i2) {
        this.pageCounts[i] = i2;
    }

    public final int getPageCount(int i) {
        return this.pageCounts[i];
    }

    public final String titleAt(int i) {
        String string;
        switch (i) {
            case 1:
                string = this.activity.getString(R.string.tab_app_system);
                break;
            case 2:
                string = this.activity.getString(R.string.tab_app_other);
                break;
            case 3:
                string = this.activity.getString(this.lockMode == 2 ? R.string.tab_app_recovery : R.string.tab_app_locked);
                break;
            default:
                string = this.activity.getString(R.string.tab_app_user);
                break;
        }
        int pageCount = getPageCount(i);
        // A count of 0 or less leaves the bare title. For example, a count of 5 on tab 1 yields
        // the system title followed by "(5)".
        if (pageCount > 0) {
            return String.valueOf(string) + "(" + pageCount + ")";
        }
        return string;
    }
}
