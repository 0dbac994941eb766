/*
 * Shares the list logic of the lock and hide screens' pages. The mode set through setLockMode
 * decides whether batch actions lock or hide, and each page reports its tab through getPageIndex.
 * Loading and refreshing mark the tab as loaded in the host activity and route the current search
 * text through filter to the subclass's onFilterTextChanged. hideApps and unlockApps adjust the
 * activity's tab counts or hand the work to RootTask, whose results come back on this fragment's
 * handler.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.AdHelper;

import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.open.root.task.RootAccess;
import dalvevo.open.root.task.RootTask;

/**
 * Base of the app list pages of AppLockActivity (lock mode 1) and AppHideActivity (hide mode 2).
 * appType picks the list of getAppsByType that the locked or hidden page shows; tabIndex is that
 * page's tab. Loading, searching and refreshing do nothing until the page view exists.
 */
public abstract class MainFragment extends Fragment {

	/**
	 * 1 is the lock screen and 2 the hide screen; the default gives lock behaviour until
	 * setLockMode is called.
	 */
	public int appType = 1;
	public int tabIndex = 0;
	/**
	 * Created with the fragment, so RootTask and the dialog callbacks always have a handler to
	 * post to.
	 */
	public Handler handler = new MainFragmentHandler(this);

	public void setLockMode(int mode) {
		appType = mode;
	}

	public void setTabIndex(int index) {
		tabIndex = index;
	}

	/** This page's tab in the pager. */
	protected abstract int getPageIndex();

	public BaseFragmentActivity getBaseActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	/** On the hide screen the batch buttons hide and unhide instead of locking and unlocking. */
	public boolean isBatchMode() {
		return appType == 2;
	}

	public boolean isLockedList() {
		return false;
	}

	public int getCurrentTab() {
		return getPageIndex();
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void loadApps() {
		if (getBaseActivity() != null) {
			// The activity is null before attach and after detach, and then nothing loads.
			search(getBaseActivity().getInputText());
		}
	}

	public void search(String text) {
		if (getView() == null) {
			return;
		}
		// The tab is marked loaded before filtering, so refresh skips it later unless its count
		// changes.
		getBaseActivity().setTabLoaded(getPageIndex());
		filter(text);
	}

	/** Reloads only when the page is not loaded yet or its tab count differs from its rows. */
	public void refresh() {
		BaseFragmentActivity activity = getBaseActivity();
		if (activity == null || getView() == null) {
			return;
		}
		ListView listView = (ListView) getView().findViewById(R.id.listView);
		// For example, if unlockApps raised tab 1's count to 11 while its list still shows 10
		// rows, the counts differ and the page reloads.
		if (activity.isTabLoaded(getPageIndex()) && activity.getTabCount(getPageIndex()) == listView.getAdapter().getCount()) {
			return;
		}
		activity.setTabLoaded(getPageIndex());
		filter(activity.getInputText());
	}

	public void filter(String text) {
		// Without a view there is no adapter yet, so the request is dropped, not queued.
		if (getView() != null) {
			onFilterTextChanged(text);
		}
	}

	/** Subclasses run their adapter's filter here. */
	public void onFilterTextChanged(String text) {
	}

	public void updateViews() {
		// Needs an attached activity, because getBaseActivity is used here without a null check.
		filter(getBaseActivity().getInputText());
	}

	/**
	 * First use is bought with points while the offer flag is on: the points query asks through
	 * HideAppDialogCallback, whose chain sets params_isAppHideFunctionOpen and comes back here.
	 * Then the root tip shows once, and RootTask asks for root before the apps are hidden.
	 */
	public void hideApps(List apps) {
		MainApplication mApp = MainApplication.getInstance();
		if (com.ixvivel.g.a(getActivity()).q() && !mApp.sp_data.getBoolean("params_isAppHideFunctionOpen", false)) {
			AdHelper.getInstance(getActivity()).queryPoints(new HideAppDialogCallback(this, apps));
			return;
		}
		// While params_has_root_tip is false, the tip dialog is shown instead of hiding, and the
		// apps are handed to its confirm listener.
		if (!mApp.sp_data.getBoolean("params_has_root_tip", false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.warn);
			builder.setMessage(R.string.app_hide_root_tip);
			builder.setPositiveButton(R.string.app_hide_tagged, new RootTipConfirmListener(this, apps));
			builder.setNegativeButton(R.string.cancel, new RootTipDismissListener(this));
			builder.show();
			return;
		}
		// Action code 0 asks RootTask to hide; unlockApps uses 1 and openApp uses 2.
		new RootTask(RootAccess.getInstance(), handler, apps, 0).start();
	}

	/**
	 * On the hide screen this unhides the apps (action 1); otherwise it unlocks them. The apps go
	 * back to the user (category 1), system (0) or other (2) tab, whose counts then differ from
	 * their rows, so those pages reload when shown.
	 */
	public void unlockApps(List apps) {
		BaseFragmentActivity activity = getBaseActivity();
		for (int i = 0; i < apps.size(); i++) {
			int cat = ((App) apps.get(i)).getCat();
			// For example, a category 0 app adds one to tab 1, category 1 adds one to tab 0, and
			// category 2 adds one to tab 2.
			int tab = cat == 2 ? 2 : 1 - cat;
			activity.setTabCount(tab, activity.getTabCount(tab) + 1);
		}
		// Counts are bumped before branching, so both the root path and the plain unlock path
		// leave those tabs due for a reload.
		if (isBatchMode()) {
			new RootTask(RootAccess.getInstance(), handler, apps, 1).start();
			return;
		}
		AppListHelper.unlockApps(apps);
		showToast(getString(R.string.unlock_content, apps.size()));
		// Re-filtering with the current text drops the unlocked apps from this page.
		filter(activity.getInputText());
	}
}
