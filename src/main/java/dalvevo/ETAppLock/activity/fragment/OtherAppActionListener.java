/*
 * Reacts to the option picked from the per-app menu in OtherAppFragment's list. Option 0 locks the
 * app, through the fragment in batch mode or directly otherwise, and option 1 calls
 * NotificationUtils.openAppSettings for its package; other values do nothing.
 */
package dalvevo.ETAppLock.activity.fragment;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.activity.dialog.FileLockOptionListener;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * {@link OtherAppFragment}界面中，应用列表的子操作菜单监听器，监听其他应用（通常指还没有加锁的应用列表）的操作菜单选项。
 */
final class OtherAppActionListener implements FileLockOptionListener {

	private final App app;

	final OtherAppFragment fragment;

	OtherAppActionListener(
			OtherAppFragment fragment, App app) {
		this.fragment = fragment;
		this.app = app;
	}

	@Override
	public final void onOptionSelected(int option) {
		switch (option) {
		default:
			break;
		case 0:
			if (this.fragment.isBatchMode()) {
				this.fragment.lockApp(this.app);
				break;
			} else {
				// A one-element list is built because AppListHelper.lockApps takes a list.
				List lockList = new ArrayList();
				lockList.add(this.app);
				AppListHelper.lockApps(lockList);
				this.fragment.showToast(this.fragment.getString(2131230814,
						new Object[] { this.app.getLabelString() }));
				BaseFragmentActivity activity = this.fragment.getBaseActivity();
				// Re-filtering with the current search text rebuilds the adapter rows through
				// OtherAppFilter with the search kept. Tab 3's count is then reset from the
				// store's list for appType.
				this.fragment.adapter.getFilter().filter(activity.getInputText());
				activity.setTabCount(3, MainApplication.getInstance()
						.getAppsByType(this.fragment.appType).size());
			}
			break;
		case 1:
			NotificationUtils.openAppSettings(this.fragment
					.getActivity(), this.app.getPackageName());
			break;
		}
	}
}
