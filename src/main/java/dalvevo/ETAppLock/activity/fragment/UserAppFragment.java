/*
 * Lists user apps with search filtering and check boxes, and locks or hides them one at a time or
 * in batches. A row tap opens an ActionMenu handled by AppMenuItemListener, and the batch button
 * acts on all ticked apps. Search text from the activity filters the adapter again on creation and
 * on each change.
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

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.activity.widget.ActionMenu;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.open.menu.MenuItem2;

/**
 * List page for user apps, page index 0. Its batch button locks the ticked apps, or hides them on
 * the hide screen.
 */
public class UserAppFragment extends MainFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	UserAppAdapter adapter;
	TextView batchButton;
	TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_systemapp, container, false);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new UserAppAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		emptyView = (TextView) view.findViewById(R.id.empty);
		emptyView.setText(R.string.alert_empty_user);

		batchButton = (TextView) view.findViewById(R.id.btn_lock);
		batchButton.setOnClickListener(this);
		view.findViewById(R.id.lay_chooseall).setOnClickListener(this);

		// Applies the activity's current query straight away so that the new page matches the
		// search field.
		adapter.getFilter().filter(((BaseFragmentActivity) getActivity()).getInputText());
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MenuItem2 item = new MenuItem2();
		// The item order differs from OtherAppFragment: here index 0 is app info and index 1 is
		// lock or hide. AppMenuItemListener receives these indexes.
		item.title = getString(R.string.appinfo);
		item.icon = getResources().getDrawable(R.drawable.ic_info);

		MenuItem2 item2 = new MenuItem2();
		item2.title = getString(isBatchMode() ? R.string.app_hide_tagged : R.string.lock);
		item2.icon = getResources().getDrawable(R.drawable.ic_lock);

		ActionMenu menu = new ActionMenu(getActivity());
		menu.listener = new AppMenuItemListener(this, adapter.getApp(position));
		menu.addItem(item);
		menu.addItem(item2);
		menu.show(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lock: {
			int checkedCount = adapter.getCheckedCount();
			// With nothing ticked, the button shows a toast and returns early, and no state
			// changes.
			if (checkedCount == 0) {
				showToast(getString(R.string.lock_unselect));
				return;
			}
			if (isBatchMode()) {
				// On the hide screen, the ticked apps go to hideApps instead of being locked.
				hideApps(adapter.getCheckedApps());
			} else {
				// After locking, a toast shows the count, the list is filtered again so it
				// updates, and tab 3 is set to the size of lockAppList.
				AppListHelper.lockApps(adapter.getCheckedApps());
				showToast(getString(R.string.lock_content, checkedCount));
				BaseFragmentActivity activity = getBaseActivity();
				adapter.getFilter().filter(activity.getInputText());
				activity.setTabCount(3, MainApplication.getInstance().lockAppList.size());
			}
			break;
		}
		case R.id.lay_chooseall: {
			CheckBox check = (CheckBox) v.findViewById(R.id.cb_selectAll);
			// Toggling before reading means the adapter gets the box's new state. For example, an
			// unticked box becomes ticked and every row is checked.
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
	protected int getPageIndex() {
		return 0;
	}
}
