/*
 * Loads the app lists once, in the background, for whichever activity is attached. The full and
 * locked lists are reloaded through AppListHelper. The hidden list is rebuilt from launcher
 * activities of other packages that are explicitly disabled. A progress dialog shows while an
 * activity waits, and the view pager is rebuilt on completion. The shared instance is cleared when
 * the task ends, so a later getInstance yields a fresh task.
 */
package dalvevo.ETAppLock;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.AppListHelper;

public final class AppListLoader extends AsyncTask
{
	/**
	 * Shared task that MainApplication.initAppList checks by status; it is null between runs.
	 */
	private static AppListLoader instance;
	private ProgressDialog progressDialog;
	private BaseFragmentActivity activity;

	public AppListLoader()
	{
		this.activity = null;
	}

	protected final Object doInBackground(Object[] params) {
		MainApplication app = MainApplication.getInstance();
		// These lists live in MainApplication and are cleared and refilled here, off the main
		// thread.
		app.allAppList.clear();
		app.lockAppList.clear();
		AppListHelper.loadApps(app, app.allAppList, app.lockAppList, app.excludedPkgList, app.launchPkgList);
		app.hideAppList.clear();
		List hideAppList = app.hideAppList;
		PackageManager pm = app.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(512);
		// GET_DISABLED_COMPONENTS makes disabled launcher activities appear in the result, since
		// those are the ones collected.
		List packageList = pm.queryIntentActivities(intent, PackageManager.GET_DISABLED_COMPONENTS);
		Iterator i = packageList.iterator();
		while (i.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo)i.next();
			if (!resolveInfo.activityInfo.packageName.equals(app.getPackageName())) {
				int enabled = pm.getComponentEnabledSetting(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
				// Only an explicit DISABLED state counts; components in the default state are not
				// listed as hidden.
				if (enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
					hideAppList.add(new App(app, pm, resolveInfo.activityInfo, App.APP_HIDE));
				}
			}
		}
		// Sorting relies on App's natural ordering.
		Collections.sort(hideAppList);
		return null;
	}

	protected final void onPostExecute(Object o)
	{
		if (this.activity != null) {
			dismissProgress();
			this.activity.initViewPager();
		}
		// An AsyncTask can run only once, so the next getInstance must build a new one.
		instance = null;
	}

	public static AppListLoader getInstance() {
		if (instance == null) {
			instance = new AppListLoader();
		}
		return instance;
	}

	protected final void onPreExecute()
	{
	}

	private void dismissProgress() {
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
	}

	/**
	 * Passing null detaches. A non-null activity is taken only when none is attached, and then the
	 * progress dialog is shown on it; later activities are ignored until the task ends.
	 */
	public final void attachActivity(BaseFragmentActivity activity)
	{
		if (activity == null) {
			this.activity = activity;
		} else if (this.activity == null) {
			this.activity = activity;
			dismissProgress();
			if (this.activity != null) {
				this.progressDialog = ProgressDialog.show(this.activity, null, MainApplication.getInstance().getString(R.string.reading_applist_tip));
				this.progressDialog.show();
			}
		}
	}

	/**
	 * Rebuilds the pager straight away when no reload is needed; a null activity is skipped.
	 */
	public static void refreshActivity(BaseFragmentActivity activity) {
		if (activity != null)
			activity.initViewPager();
	}
}
