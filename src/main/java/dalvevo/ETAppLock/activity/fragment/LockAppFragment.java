/*
 * Shows the apps of the current list through LockAppAdapter, reusing the system-app page layout. A
 * row click opens an ActionMenu whose three items go to LockAppActionListener along with that
 * row's app. The batch button sends every ticked row to unlockApps, and the select-all row flips
 * all ticks. Each search-text change from the activity re-runs the adapter's filter, and the first
 * filter runs with whatever text is already typed when the view is created.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.activity.widget.ActionMenu;
import dalvevo.ETAppLock.bean.App;
import dalvevo.open.menu.MenuItem2;
import dalvevo.open.root.task.RootAccess;
import dalvevo.open.root.task.RootTask;

/**
 * The locked list (lock screen, tab 3) or the hidden list (hide screen, tab 2): the apps of
 * appType. Its batch button unlocks the ticked apps, or unhides them on the hide screen.
 */
public class LockAppFragment extends MainFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	LockAppAdapter adapter;
	TextView batchButton;
	TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_systemapp, container, false);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new LockAppAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		emptyView = (TextView) view.findViewById(R.id.empty);
		// The empty-list text depends on the screen: hidden on the hide screen, locked otherwise.
		emptyView.setText(isBatchMode() ? R.string.alert_empty_hidden : R.string.alert_empty_locked);

		batchButton = (TextView) view.findViewById(R.id.btn_lock);
		batchButton.setOnClickListener(this);
		view.findViewById(R.id.lay_chooseall).setOnClickListener(this);

		// The first filter uses the activity's current search text, so a page created mid-search
		// opens already filtered.
		adapter.getFilter().filter(((BaseFragmentActivity) getActivity()).getInputText());
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MenuItem2 item = new MenuItem2();
		item.title = getString(R.string.open_app);
		item.icon = getResources().getDrawable(R.drawable.ic_open);

		MenuItem2 item2 = new MenuItem2();
		// The second item's label follows the screen mode, matching what unlockApps does in each
		// mode.
		item2.title = getString(isBatchMode() ? R.string.app_unhide_tagged : R.string.unlock);
		item2.icon = getResources().getDrawable(R.drawable.ic_unlock);

		MenuItem2 item3 = new MenuItem2();
		item3.title = getString(R.string.appinfo);
		item3.icon = getResources().getDrawable(R.drawable.ic_info);

		ActionMenu menu = new ActionMenu(getActivity());
		// The listener is bound to this position's App at click time, so later filtering does not
		// change which app the menu acts on.
		menu.listener = new LockAppActionListener(this, adapter.getApp(position));
		menu.addItem(item);
		menu.addItem(item2);
		menu.addItem(item3);
		menu.show(view);
	}

	/** Unhides the app and opens it (action 2). */
	void openApp(App app) {
		List apps = new ArrayList();
		apps.add(app);
		// RootTask is started with code 2 directly rather than through unlockApps, so no tab
		// counts are bumped here.
		new RootTask(RootAccess.getInstance(), handler, apps, 2).start();
	}

	/** Unhides the app (action 1). */
	void unlockApp(App app) {
		List apps = new ArrayList();
		apps.add(app);
		unlockApps(apps);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lock: {
			// With nothing ticked the user gets a toast and nothing is unlocked.
			if (adapter.getCheckedCount() == 0) {
				showToast(getString(R.string.lock_unselect));
				return;
			}
			unlockApps(adapter.getCheckedApps());
			break;
		}
		case R.id.lay_chooseall: {
			CheckBox check = (CheckBox) v.findViewById(R.id.cb_selectAll);
			check.toggle();
			adapter.setAllChecked(check.isChecked());
			break;
		}
		}
	}

	@Override
	public void onFilterTextChanged(String text) {
		super.onFilterTextChanged(text);
		adapter.getFilter().filter(text);
	}

	@Override
	public boolean isLockedList() {
		// Always true here, so AppMenuItemListener's option 1 unlocks from this page instead of
		// locking or hiding.
		return true;
	}

	@Override
	protected int getPageIndex() {
		// The index comes from setTabIndex, so the same class can serve tab 3 on the lock screen
		// and tab 2 on the hide screen.
		return tabIndex;
	}
}
