/*
 * Shows the user's apps in a three-tab pager with a search box, working in mode 2. onCreate wires
 * the tabs, the back button and the search watcher, sets mode, then hands the activity to
 * MainApplication.initAppList. The pager is built only by initViewPager, which this class never
 * calls itself; until some caller does, selectTab returns at once. Tab titles come from the
 * adapter, whose counts are pushed in through setTabCount.
 */
package dalvevo.ETAppLock.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.Analytics;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

public class AppHideActivity extends BaseFragmentActivity implements View.OnClickListener {

	ViewPager viewPager;
	AppHidePagerAdapter pagerAdapter;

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

	/**
	 * Indexed by tab position 0..2, like tabLoaded; setTabLoaded or isTabLoaded with any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	private TextView[] tabViews = new TextView[3];
	boolean[] tabLoaded = new boolean[3];

	AppHideHandler handler = new AppHideHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_hide);

		tabViews[0] = (TextView) findViewById(R.id.app_tab1);
		tabViews[1] = (TextView) findViewById(R.id.app_tab2);
		tabViews[2] = (TextView) findViewById(R.id.app_tab3);

		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		tabViews[2].setOnClickListener(this);

		findViewById(R.id.button_left).setOnClickListener(this);
		inputField = (EditText) findViewById(R.id.edt_input);
		inputField.addTextChangedListener(new AppHideTextWatcher(this));

		// Set before initAppList because initViewPager passes mode to the adapter and uses it to
		// count apps.
		mode = 2;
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
		pagerAdapter = new AppHidePagerAdapter(this, getSupportFragmentManager(), mode);
		viewPager.setAdapter(pagerAdapter);
		// Tab 2's count is the number of apps of this activity's mode type.
		pagerAdapter.setTabCount(2, MainApplication.getInstance().getAppsByType(mode).size());
		selectTab(0, false);
		// The first fragment is loaded here directly because selecting tab 0 while the pager
		// already shows page 0 fires no page change.
		pagerAdapter.getFragment(0).loadApps();
		viewPager.setOnPageChangeListener(new AppHidePageChangeListener(this));
	}

	@Override
	public final void setTabCount(int position, int count) {
		pagerAdapter.setTabCount(position, count);
		updateTabs();
	}

	@Override
	public final int getTabCount(int i) {
		return pagerAdapter.getTabCount(i);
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
		}

	}

	final void onPageChanged(int i) {
		selectTab(i, false);
	}

	/**
	 * Tapping a tab that is not shown just switches the page. Tapping the tab already shown
	 * re-runs its fragment's filter with the current search text. Swipes arrive with clicked
	 * false, so they never re-filter.
	 */
	private void selectTab(int i, boolean clicked) {
		// Tab taps made before initViewPager has run are ignored here.
		if (viewPager == null || pagerAdapter == null) return;
		if (viewPager.getCurrentItem() != i) {
			viewPager.setCurrentItem(i);
		} else if (clicked) {
			pagerAdapter.getFragment(i).filter(getInputText());
		}
		updateTabs();
	}

	/**
	 * Rewrites every title, not only the changed one, so a count set through setTabCount appears
	 * at once, and highlights the current page.
	 */
	private void updateTabs() {
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setText(pagerAdapter.getTabTitle(i));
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
