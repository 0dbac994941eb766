/*
 * Shows apps in a four-tab pager with a search box, working in mode 1. After onCreate sets mode
 * and calls MainApplication.initAppList, initViewPager builds the pager and seeds two tab counts
 * from the shared app lists. Tab taps and page swipes both go through selectTab, which keeps the
 * pager, the tab highlights and the fragment filter in step. Per-tab loaded flags are kept here
 * for callers to set and query.
 */
package dalvevo.ETAppLock.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.Analytics;

import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;

public class AppLockActivity extends BaseFragmentActivity implements View.OnClickListener {

	ViewPager viewPager;
	AppLockPagerAdapter pagerAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResumeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPauseActivity(this);
	}

	private TextView[] tabViews = new TextView[4];
	/**
	 * Indexed by tab position 0..3, the same order as tabViews; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	boolean[] tabLoaded = new boolean[4];

	ToastHandler handler = new ToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_lock);

		tabViews[0] = (TextView) findViewById(R.id.app_tab1);
		tabViews[1] = (TextView) findViewById(R.id.app_tab2);
		tabViews[2] = (TextView) findViewById(R.id.app_tab3);
		tabViews[3] = (TextView) findViewById(R.id.app_tab4);

		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		tabViews[2].setOnClickListener(this);
		tabViews[3].setOnClickListener(this);

		findViewById(R.id.button_left).setOnClickListener(this);
		inputField = (EditText) findViewById(R.id.edt_input);
		inputField.addTextChangedListener(new AppLockSearchWatcher(this));

		// Must be set before initAppList, because initViewPager reads it for the adapter and for
		// tab 3's count.
		mode = 1;
		MainApplication.getInstance().initAppList(this);
	}

	private EditText inputField;

	@Override
	public final String getInputText() {
		return inputField.getText().toString();
	}

	@Override
	public final void initViewPager() {

		findViewById(R.id.app_tab_view).setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new AppLockPagerAdapter(this, getSupportFragmentManager(), mode);
		viewPager.setAdapter(pagerAdapter);
		// Tab 2's count is the number of type-0 apps whose category is 2. For example, five type-0
		// apps with categories 2, 1, 2, 0, 2 give 3.
		int count = 0;
		for (App item : (List<App>) MainApplication.getInstance().getAppsByType(0)) {
			if (item.getCat() == 2) count++;
		}
		pagerAdapter.setPageCount(2, count);
		// Tab 3's count is the size of this mode's own list.
		pagerAdapter.setPageCount(3, MainApplication.getInstance().getAppsByType(mode).size());
		selectTab(0, false);
		// Loaded directly because selecting page 0 while the pager is already on page 0 triggers
		// no page-change callback.
		pagerAdapter.getFragment(0).loadApps();
		viewPager.setOnPageChangeListener(new AppLockPageListener(this));
	}

	@Override
	public final void setTabCount(int position, int count) {
		pagerAdapter.setPageCount(position, count);
		updateTabs();
	}

	@Override
	public final int getTabCount(int i) {
		return pagerAdapter.getPageCount(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;

			case R.id.button_left:
				finish();
				break;

			case R.id.app_tab1:
				selectTab(0, true);
				break;

			case R.id.app_tab2:
				selectTab(1, true);
				break;

			case R.id.app_tab3:
				selectTab(2, true);
				break;

			case R.id.app_tab4:
				selectTab(3, true);
				break;
		}

	}

	final void onPageChanged(int i) {
		selectTab(i, false);
	}

	/**
	 * A tap on the visible tab re-filters that fragment with the search text. A tap on another tab
	 * only moves the pager. Swipes pass clicked false and never filter.
	 */
	private void selectTab(int i, boolean clicked) {
		// Returns quietly for any tab tap that comes before initViewPager.
		if (viewPager == null || pagerAdapter == null) return;
		if (viewPager.getCurrentItem() != i) {
			viewPager.setCurrentItem(i);
		} else if (clicked) {
			pagerAdapter.getFragment(i).filter(getInputText());
		}
		updateTabs();
	}

	/**
	 * Every title is re-read so counts pushed through setTabCount show up; only the current page
	 * gets the on background.
	 */
	private void updateTabs() {
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setText(pagerAdapter.titleAt(i));
			tabViews[i].setBackgroundResource(current == i ? R.drawable.tab_on : R.drawable.tab_off);
		}
	}

	@Override
	public final void setTabLoaded(int i) {
		tabLoaded[i] = true;

	}

	@Override
	public final boolean isTabLoaded(int i) {
		return tabLoaded[i];
	}

}
