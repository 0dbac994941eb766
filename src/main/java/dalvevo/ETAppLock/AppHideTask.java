/*
 * Hides or shows apps by switching the launcher activity of each one on a background thread. Then,
 * on the UI thread, it moves the apps between MainApplication's two app lists and reports the
 * result to the handler. The action passed to the constructor decides both the component state and
 * the direction of the move. Every App passed to execute needs a package name and a start activity
 * name.
 */
package dalvevo.ETAppLock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalvevo.ETAppLock.bean.App;

/**
 * Hides (action 0), unhides (1) or unhides and opens (2) apps by switching their launcher
 * activity off or back to its default state, which AppListLoader reads back as hidden or not.
 * Then it moves the apps between allAppList and hideAppList and sends what 2, arg2 = action,
 * obj = the apps to the handler.
 */
public final class AppHideTask extends AsyncTask<App, Void, List> {

	private final Context context;
	private final int action;
	private final Handler handler;

	public AppHideTask(Context context, int action, Handler handler) {
		this.context = context;
		this.action = action;
		this.handler = handler;
	}

	@Override
	protected final List doInBackground(App... apps) {
		PackageManager pm = context.getPackageManager();
		List done = new ArrayList();
		for (App app : apps) {
			ComponentName component = new ComponentName(app.getPackageName(), app.getStartActivityName());
			// Every action other than 0 writes the default state, so 1 and 2 do the same thing
			// here. DONT_KILL_APP keeps a running app alive while its component changes.
			pm.setComponentEnabledSetting(component, action == 0 ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					: PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
			done.add(app);
		}
		return done;
	}

	@Override
	protected final void onPostExecute(List apps) {
		MainApplication mApp = MainApplication.getInstance();
		List from = action == 0 ? mApp.allAppList : mApp.hideAppList;
		List to = action == 0 ? mApp.hideAppList : mApp.allAppList;
		for (Object o : apps) {
			App app = (App) o;
			app.setChecked(false);
			app.setType(action == 0 ? App.APP_HIDE : App.APP_NOMAL);
			// Removal and the contains check go by App's equals. An app already in the target list
			// is therefore never added twice.
			from.remove(app);
			if (!to.contains(app)) {
				to.add(app);
			}
		}
		// Only the target list is re-sorted, by App's natural order. Removing items leaves the
		// source list in order.
		Collections.sort(to);
		handler.obtainMessage(2, 0, action, apps).sendToTarget();
	}
}
