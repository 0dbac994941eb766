/*
 * Contract for the tabbed app-list activities: a public mode value, defaulting to 1 and
 * overwritten by subclasses, plus tab count, loaded-flag, pager setup and search-text hooks.
 */
package dalvevo.ETAppLock.activity;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
	public int mode = 1;

	public abstract int getTabCount(int i);

	public abstract void setTabCount(int position, int count);

	public abstract void initViewPager();

	public abstract boolean isTabLoaded(int i);

	public abstract void setTabLoaded(int i);

	public abstract String getInputText();
}
