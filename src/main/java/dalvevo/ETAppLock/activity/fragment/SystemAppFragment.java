/*
 * Shows a filterable list of apps with checkboxes, a lock button and a select-all row, serving as
 * page index 1 of the host BaseFragmentActivity. The list is refreshed by running the adapter's
 * filter with the activity's search text: on creation, on text change, after locking and from
 * refresh. Tapping a row opens an action menu for that app. The lock button acts on the checked
 * apps, and what it does depends on batch mode and on whether this is the locked list.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.activity.widget.ActionMenu;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.open.menu.MenuItem2;

public class SystemAppFragment extends MainFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Created in onCreateView; refresh checks it for null because it may be called before the view
	 * exists.
	 */
	AppListAdapter adapter;
	Button lockButton;
	TextView emptyView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_systemapp, container, false);
		listView = (ListView) view.findViewById(R.id.listView);

		adapter = new AppListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		emptyView = (TextView) view.findViewById(R.id.empty);
		emptyView.setText(R.string.alert_empty_system);
		
		lockButton = (Button) view.findViewById(R.id.btn_lock);
		lockButton.setOnClickListener(this);
		view.findViewById(R.id.lay_chooseall).setOnClickListener(this);
		
		// The upgrade banner stays hidden, and gets no click listener, unless the license manager
		// asks for it.
		if(LicenseManager.getInstance(getActivity()).shouldShowUpgrade())
		{
			View viewGroup=view.findViewById(R.id.upgradelock);
			viewGroup.setVisibility(View.VISIBLE);
			viewGroup.setOnClickListener(new LockViewClickListener(this));
		}
		
		// Initial load: the list starts out matching whatever query is already in the activity's
		// search field.
		adapter.getFilter().filter(((BaseFragmentActivity)getActivity()).getInputText());
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The menu items are added in the order info, lock or unlock, protection password; the
		// listener receives the tapped app.
		App app = adapter.getApp(position);
		MenuItem2 item = new MenuItem2();
		item.title = getString(R.string.appinfo);
		item.icon = getResources().getDrawable(R.drawable.ic_info);
		
		MenuItem2 item2 = new MenuItem2();
		item2.title = getString(isLockedList() ? R.string.unlock : R.string.lock);
		item2.icon = getResources().getDrawable(isLockedList() ? R.drawable.ic_unlock : R.drawable.ic_lock);
		
		MenuItem2 item3 = new MenuItem2();
		item3.title = getString(R.string.set_protect_pass);
		item3.icon = getResources().getDrawable(R.drawable.ic_passed);
		
		ActionMenu menu = new ActionMenu(getActivity());
		menu.listener = new AppMenuItemListener(this, app);
		menu.addItem(item);
		menu.addItem(item2);
		menu.addItem(item3);
		menu.show(view);
	}
	
	@Override
  	public void onClick(View v) {
  		switch (v.getId()) {
  		// lock button
  		case R.id.btn_lock: {
  			int checkedCount = adapter.getCheckedCount();
  			// With nothing checked, only a toast is shown and the list is left as it is.
  			if (checkedCount == 0) {
  				showToast(getString(R.string.lock_unselect));
  				return;
  			}
  			// Batch mode takes priority over the locked-list check: the checked apps are hidden,
  			// and the lock and unlock branches are skipped.
  			if (isBatchMode()) {
  				hideApps(adapter.getCheckedApps());
  				break;
  			}
  			if (isLockedList()) {
  				unlockApps(adapter.getCheckedApps());
  				
  			} else {
  				// After locking, the list is refiltered and the count on tab 3 is set to the size
  				// of the application's lockAppList.
  				AppListHelper.lockApps(adapter.getCheckedApps());
  				showToast(getString(R.string.lock_content, checkedCount));
  				BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
  				adapter.getFilter().filter(activity.getInputText());
  				activity.setTabCount(3, MainApplication.getInstance().lockAppList.size());
  			}
  			break;
  		}
  		// select all
  		case R.id.lay_chooseall: {
  			CheckBox check = (CheckBox) v.findViewById(R.id.cb_selectAll);
  			// The checkbox is toggled first and its new state is then passed to setAllChecked, so
  			// the adapter follows the select-all box.
  			check.toggle();
  			adapter.setAllChecked(check.isChecked());
  			break;
  		}
  		}
  	}
  	
  	@Override
  	public final void onFilterTextChanged(String text) {
  		super.onFilterTextChanged(text);
  		adapter.getFilter().filter(text);
  	}
  	
  	@Override
  	public final void refresh() {
  		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		if (activity == null || adapter == null)
			return;
		// reload only when the page is not loaded yet or its count changed
  		if (activity.isTabLoaded(1) && activity.getTabCount(1) == adapter.getCount())
  			return;
  		
  		// Marked loaded before filtering, so a later refresh is skipped when the tab count still
  		// equals the adapter count.
  		activity.setTabLoaded(1);
  		adapter.getFilter().filter(activity.getInputText());
  	}
  	
  	@Override
  	protected final int getPageIndex() {
  		// Must match the index that refresh passes to isTabLoaded and getTabCount.
  		return 1;
  	}
}
