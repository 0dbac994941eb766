/*
 * Processes messages for MainFragment on the Looper it was created on, with msg.obj carrying a
 * List of App. What 1 either starts an AppHideTask on the apps (arg1 100) or shows a result toast
 * whose suffix depends on arg2 (arg1 156 or 157). What 2 either starts the first app's activity
 * (arg2 2) or, for arg2 0 or 1, adjusts the tab counts and updates the fragment's views. A null
 * list or any other code does nothing.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import dalvevo.ETAppLock.AppHideTask;
import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * {@link MainFragment}界面的消息处理器。
 */
final class MainFragmentHandler extends Handler {

    final MainFragment fragment;

    MainFragmentHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
        BaseFragmentActivity activity = null;
        List appList = (List) msg.obj;
        if (msg.what == 1) {
            if (appList != null) {
                switch (msg.arg1) {
                case 100:
                    // arg2 and the fragment's handler are passed to the task unchanged.
                    AppHideTask task = new AppHideTask(this.fragment.getActivity(), msg.arg2,
                            this.fragment.handler);
                    // toArray with a zero-length App array returns an App array sized to the list.
                    task.execute((App[]) appList.toArray(new App[0]));
                    break;
                case 156:
                case 157:
                    // Both codes share this base text. arg2 1, 0 or 3 appends a comma and a
                    // matching second string, and any other arg2 leaves the base text alone.
                    // Example: arg2 3 gives base + "," + the third suffix string.
                    String resultMessage = this.fragment.getString(2131230798);
                    switch (msg.arg2) {
                    case 1:
                        resultMessage = (new StringBuilder(String.valueOf(resultMessage))).append(",")
                                .append(this.fragment.getString(2131230817)).toString();
                        break;
                    case 0:
                        resultMessage = (new StringBuilder(String.valueOf(resultMessage))).append(",")
                                .append(this.fragment.getString(2131230816)).toString();
                        break;
                    case 3:
                        resultMessage = (new StringBuilder(String.valueOf(resultMessage))).append(",")
                                .append(this.fragment.getString(2131230818)).toString();
                        break;
                    }
                    this.fragment.showToast(resultMessage);
                    break;
                }
            }
            return;
        } else if (msg.what == 2 && appList != null) {
            switch (msg.arg2) {
            // Only the first element is used, so an empty list makes get(0) throw.
            case 2:
                NotificationUtils.startActivityByComponent(this.fragment
                        .getActivity(), ((App) appList.get(0)).getPackageName(),
                        ((App) appList.get(0)).getStartActivityName());
                break;
            case 0:
            case 1:
                // If getBaseActivity returns null, no count or view is updated.
                activity = this.fragment.getBaseActivity();
                if (activity != null) {
                    int currentTab = this.fragment.getCurrentTab();
                    // On any tab but 2, the current tab's count drops by the number of apps
                    // handled, e.g. 10 with 3 apps becomes 7; on tab 2 the fragment refreshes
                    // instead.
                    if (currentTab != 2) {
                        activity.setTabCount(currentTab, activity
                                .getTabCount(currentTab) - appList.size());
                    } else {
                        this.fragment.refresh();
                    }
                    // In this branch, tab 2 is set to the size of the store's list for appType,
                    // whatever the current tab.
                    activity.setTabCount(2,
                            MainApplication.getInstance()
                                    .getAppsByType(this.fragment.appType).size());
                    this.fragment.updateViews();
                }
                break;
            }
            return;
        }
    }
}
