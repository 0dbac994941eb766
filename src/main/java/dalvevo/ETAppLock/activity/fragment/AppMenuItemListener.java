/*
 * Holds the App of the row whose menu was opened and turns the chosen index into an action on it.
 * Unlocking and hiding go through the fragment, so those paths share its tab-count and root
 * handling.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.activity.dialog.FileLockOptionListener;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.password.PasswordModifyActivity;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * Action menu of one row of the user and system app pages: option 0 opens the app's system
 * settings, 1 locks it (unlocks it on a locked list, hides it on the hide screen), 2 opens the
 * app-lock password change screen.
 */
final class AppMenuItemListener implements FileLockOptionListener {

	private final App app;

	final MainFragment fragment;

	AppMenuItemListener(MainFragment fragment, App app) {
		this.fragment = fragment;
		this.app = app;
	}

	@Override
	public final void onOptionSelected(int option) {
		switch (option) {
		default:
			break;
		case 0:
			NotificationUtils.openAppSettings(this.fragment.getActivity(), this.app.getPackageName());
			break;
		case 1:
			// The single app is wrapped in a list because the fragment and helper methods all take
			// lists.
			List apps = new ArrayList();
			apps.add(this.app);
			if (this.fragment.isLockedList()) {
				this.fragment.unlockApps(apps);
			} else if (this.fragment.isBatchMode()) {
				this.fragment.hideApps(apps);
			} else {
				AppListHelper.lockApps(apps);
				// After locking, the page re-filters with the current search text so the app
				// leaves it, and tab 3's count is set from the global locked list's size.
				this.fragment.showToast(this.fragment.getString(R.string.app_action_lock_success, this.app.getLabelString()));
				BaseFragmentActivity activity = this.fragment.getBaseActivity();
				this.fragment.filter(activity.getInputText());
				activity.setTabCount(3, MainApplication.getInstance().lockAppList.size());
			}
			break;
		case 2:
			Intent modify = new Intent(this.fragment.getActivity(), PasswordModifyActivity.class);
			// The goType extra is read by PasswordModifyActivity.
			modify.putExtra("goType", 0);
			this.fragment.startActivity(modify);
			break;
		}
	}
}
