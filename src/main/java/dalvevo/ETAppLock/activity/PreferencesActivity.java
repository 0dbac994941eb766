/*
 * Hosts the settings pager and keeps its three tab labels in step with it: a tab click ends in
 * selectTab, which moves the pager if needed and recolours every tab. It also opens the system
 * notification-sound picker for the SMS or call page. When the picker returns, it writes the
 * choice to the shared preferences and asks that page's fragment to redraw its ringtone row. The
 * request code doubles as the sound type, so onActivityResult can tell which preference key and
 * which page to update.
 */
package dalvevo.ETAppLock.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.Analytics;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.fragment.PreferenceCallFragment;
import dalvevo.ETAppLock.activity.fragment.PreferenceSmsFragment;

/**
 * Settings screen: three swipeable pages (app lock, SMS, calls) under three tabs.
 */
public class PreferencesActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager viewPager;
	PreferencesPagerAdapter pagerAdapter;
	/**
	 * Each slot matches the pager page of the same index, and the array length of three bounds the
	 * loops in onCreate and selectTab.
	 */
	private TextView[] tabViews = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_preferences);

		tabViews[0] = (TextView) findViewById(R.id.pref_tab1);
		tabViews[1] = (TextView) findViewById(R.id.pref_tab2);
		tabViews[2] = (TextView) findViewById(R.id.pref_tab3);
		viewPager = (ViewPager) findViewById(R.id.pref_view_pager);
		// The adapter must exist before the loop below, because the tab titles are read from it.
		pagerAdapter = new PreferencesPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setText(pagerAdapter.getTabTitle(i));
			tabViews[i].setOnClickListener(this);
		}
		// The page listener is attached after the adapter is set; selectTab(0) then colours the
		// first tab for the starting page.
		viewPager.setOnPageChangeListener(new PreferencesPageListener(this));
		selectTab(0);
	}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pref_tab1:
			selectTab(0);
			break;
		case R.id.pref_tab2:
			selectTab(1);
			break;
		case R.id.pref_tab3:
			selectTab(2);
			break;
		}
	}

	/**
	 * Shows page i and marks its tab.
	 */
	final void selectTab(int i) {
		// Skipping setCurrentItem when that page already shows means only the tab colours are
		// redone.
		if (viewPager.getCurrentItem() != i) {
			viewPager.setCurrentItem(i);
		}
		for (int j = 0; j < tabViews.length; j++) {
			// Every tab is recoloured, not just the old and new one, so exactly one tab ends up
			// marked on.
			tabViews[j].setBackgroundResource(j == i ? R.color.pref_tab_on : R.color.pref_tab_off);
		}
	}

	/**
	 * Opens the ringtone picker for the new-SMS (1) or new-call (2) notification sound; the type
	 * is also the request code.
	 */
	public void pickRingtone(int type) {
		// A key that was never stored falls back to the default notification sound URI; an empty
		// stored value means silent was picked earlier.
		String current = MainApplication.getInstance().sp_data.getString(
				type == 1 ? "params_sms_new_ringtone" : "params_call_new_ringtone",
				"content://settings/system/notification_sound");
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		// Silent is stored as "", which is passed as a null existing URI instead of being parsed.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, "".equals(current) ? null : Uri.parse(current));
		startActivityForResult(intent, type);
	}

	/**
	 * Stores the picked sound ("" for silent) and refreshes the ringtone row of that page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, missing data and request codes other than 1 or 2 are ignored, so
		// nothing is written.
		if (resultCode != RESULT_OK || data == null || (requestCode != 1 && requestCode != 2)) {
			return;
		}
		// A null picked URI is what the picker returns for silent; it becomes "" so pickRingtone
		// can recognise it later.
		Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		MainApplication.getInstance().sp_data.edit()
				.putString(requestCode == 1 ? "params_sms_new_ringtone" : "params_call_new_ringtone",
						uri == null ? "" : uri.toString())
				.commit();
		// Page 1 is the SMS page and page 2 the call page; the casts rely on getItem returning
		// those fragment types at those positions.
		if (requestCode == 1) {
			((PreferenceSmsFragment) pagerAdapter.getItem(1)).refreshRingtone();
		} else {
			((PreferenceCallFragment) pagerAdapter.getItem(2)).refreshRingtone();
		}
	}
}
