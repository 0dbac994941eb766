/*
 * Reacts to the option picked from the per-app menu in LockAppFragment's list, acting on the
 * single App given at construction. Option 0 starts the app, option 1 removes its lock and option
 * 2 calls NotificationUtils.openAppSettings for its package; any other value does nothing. For
 * options 0 and 1, the fragment's batch mode decides whether the work goes to the fragment or is
 * done here.
 */
package dalvevo.ETAppLock.activity.fragment;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.dialog.FileLockOptionListener;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * 已经加锁的应用列表中的操作菜单监听器，处理打开、解锁、应用设置等选项。
 */
final class LockAppActionListener implements FileLockOptionListener {

    private final App app;

    final LockAppFragment fragment;

    LockAppActionListener(LockAppFragment fragment, App app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public final void onOptionSelected(int option) {
        switch (option) {
        default:
            break;
        case 2:
            NotificationUtils.openAppSettings(this.fragment
                    .getActivity(), this.app.getPackageName());
            break;
        case 0:
            if (this.fragment.isBatchMode()) {
                this.fragment.openApp(this.app);
                break;
            }
            // The package is marked allowed first, and only then is its recorded start activity
            // launched by component.
            MainApplication.getInstance().setPackageAllowed(
                    this.app.getPackageName());
            NotificationUtils.startActivityByComponent(this.fragment
                    .getActivity(), this.app.getPackageName(), this.app
                    .getStartActivityName());
            break;
        case 1:
            if (this.fragment.isBatchMode()) {
                this.fragment.unlockApp(this.app);
            } else {
                // Outside batch mode the app is wrapped in a one-element list, because
                // AppListHelper.unlockApps takes a list.
                List unlockList = new ArrayList();
                unlockList.add(this.app);
                AppListHelper.unlockApps(unlockList);
                this.fragment
                        .showToast(this.fragment
                                .getString(2131230812,
                                        new Object[] { this.app.getLabelString() }));
                // Re-running the filter with the activity's current search text rebuilds the
                // adapter rows through LockAppFilter, so the search stays applied after the
                // unlock; refresh follows.
                this.fragment.adapter
                        .getFilter()
                        .filter(this.fragment.getBaseActivity()
                                .getInputText());
                this.fragment.refresh();
            }
            break;
        }
    }
}
