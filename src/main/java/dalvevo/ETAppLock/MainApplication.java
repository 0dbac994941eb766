/*
 * Application singleton that holds the app-lock state shared across the app. This includes the app
 * lists, call contacts, two preference files and status counters for the lock, SMS and call
 * services. onCreate publishes the instance, loads the re-lock delay and resolves the lock type's
 * title and subtitle. It then fills the locked, excluded and launch lists and the counters.
 * initAppList drives AppListLoader by its status. The lookup methods find apps and contacts by
 * package name or phone number.
 */
package dalvevo.ETAppLock;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.activity.BaseFragmentActivity;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.bean.SelectionCounter;
import dalvevo.ETAppLock.calllog.CallLogDao;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.service.AppLockService;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.ETAppLock.util.FileUtils;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

public class MainApplication extends Application {
	private static MainApplication instance;
	/**
	 * Cache built on first use by buildStatusIndexMap: FINISHED maps to 1, PENDING to 2 and
	 * RUNNING to 3.
	 */
	private static int[] appStatusIndexMap;

	public String allowedPackage = null;
	public App toHideApp = null;
	public List allAppList = new ArrayList();
	public List lockAppList = new ArrayList();
	public List hideAppList = new ArrayList();
	public List excludedPkgList = new ArrayList();
	public List launchPkgList = new ArrayList();
	public List callContactsList = new ArrayList();
	/**
	 * Starts true, so the first initAppList on a PENDING task always runs the loader.
	 */
	public boolean needRefreshApps = true;
	public long appDelayTime = 0L;
	public SharedPreferences sp_data = null;
	public SharedPreferences sp_app_lock = null;
	public SelectionCounter lockServiceStatus = new SelectionCounter();
	public SelectionCounter smsServiceStatus = new SelectionCounter();
	public SelectionCounter callServiceStatus = new SelectionCounter();
	public boolean serviceStarted = false;
	public int ringerMode = -1;
	public String[] otherSds = null;

	// Maps AsyncTask.Status ordinals to switch case indexes
	private static int[] buildStatusIndexMap() {
		int[] arrayOfInt = appStatusIndexMap;
		if (arrayOfInt == null) {
			arrayOfInt = new int[AsyncTask.Status.values().length];
			try
			{
				arrayOfInt[AsyncTask.Status.FINISHED.ordinal()] = 1;
			}
			catch (NoSuchFieldError localNoSuchFieldError1) {
			}
			try
			{
				arrayOfInt[AsyncTask.Status.PENDING.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError2) {
			}
			try {
				arrayOfInt[AsyncTask.Status.RUNNING.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError3) {
			}
			appStatusIndexMap = arrayOfInt;
		}
		return arrayOfInt;
	}

	public static MainApplication getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	public void onCreate()
	{
		super.onCreate();
		instance = this;

		this.sp_data = getSharedPreferences("SP_APPDATA", MODE_PRIVATE);
		this.sp_app_lock = getSharedPreferences("SP_APPLOCK", MODE_PRIVATE);
		// The re-lock delay chosen in the settings (PreferenceAppFragment.saveChoice).
		this.appDelayTime = getResources().getIntArray(R.array.lockTime)[this.sp_data.getInt("params_lock_time", 0)] * 1000L;

		// Numeric password is the default; it stays in place when no other type resolves.
		this.lockServiceStatus.title = getResources().getTextArray(R.array.lock_type)[0].toString();
		this.lockServiceStatus.subtitle = "params_password_num";
		String passwordType = getInstance().sp_data.getString("params_password_type", "params_password_num");
		if (!passwordType.equals("params_password_num")) {
			if (passwordType.equals("params_password_nineLock")) {
				this.lockServiceStatus.title = getResources().getTextArray(R.array.lock_type)[1].toString();
				this.lockServiceStatus.subtitle = passwordType;
			} else {
				// Any type other than the two built-in ones is taken as a plugin package name and
				// looked up in the plug table.
				String className = null;
				try {
					if ((NotificationUtils.isPackageInstalled(this, passwordType)) && (new DBManager(this).isTableExist(this, "plug"))) {
						CharSequence[] thirdLocks = getResources().getTextArray(R.array.third_locks);
						SQLiteDatabase db = new DBManager(this).getDatabase(true);
						Cursor c = db.query("plug", new String[]{"class_name", "name"}, "package_name = ?", new String[]{passwordType}, null, null, null);
						if (c != null) {
							if (c.getCount() > 0) {
								c.moveToFirst();
								className = c.getString(0);
								if (className != null) {
									// The position found in third_locks indexes lock_type, so the
									// two arrays must line up. A miss uses the row's name column
									// instead.
									int index = AppListHelper.indexOfString(thirdLocks, passwordType);
									this.lockServiceStatus.title = (index >= 0 ? getResources().getTextArray(R.array.lock_type)[index].toString() : c.getString(1));

									// Subtitle becomes package/class, for example a package p with
									// class C gives p/C.
									this.lockServiceStatus.subtitle = (passwordType + "/" + className);
								}
							}
							c.close();
						}
						db.close();
					}
				}
				catch (Exception localException1) {
				}
				// A plugin that is not installed, has no row or null class, or fails with an
				// exception resets the saved type to numeric.
				if (StringUtils.isEmpty(className))
				{
					getInstance().sp_data.edit().putString("params_password_type", 
							"params_password_num").commit();
				}
			}
		}
		// Passes null in place of the full list; allAppList is filled by AppListLoader.
		AppListHelper.loadApps(this, null, this.lockAppList, this.excludedPkgList, this.launchPkgList);

		this.lockServiceStatus.selectedCount = this.lockAppList.size();
		this.smsServiceStatus.selectedCount = ContactSmsStore.countSms(this, null);
		this.smsServiceStatus.clickCount = ContactSmsStore.getUnreadCount(this, 0);
		this.callServiceStatus.selectedCount = CallLogDao.countCallLogs(this, null);
		this.callServiceStatus.clickCount = ContactSmsStore.getUnreadCount(this, 1);
		this.callContactsList.addAll(ContactSmsStore.listContacts(this, 1));
	}

	public void initAppList(BaseFragmentActivity activity) {
		AppListLoader task = AppListLoader.getInstance();
		// FINISHED returns. PENDING starts the loader only when a refresh is flagged or the full
		// list is empty, and otherwise just rebuilds the pager. RUNNING attaches the activity so
		// it gets the progress dialog and the pager rebuild.
		switch (buildStatusIndexMap()[task.getStatus().ordinal()]) {
			case 1:
				return;
			case 2:
				if ((needRefreshApps) || (this.allAppList.size() == 0)) {
					needRefreshApps = false;
					task.attachActivity(activity);
					task.execute(new String[0]);
				} else {
					AppListLoader.refreshActivity(activity);
				}
				break;
			case 3:
				task.attachActivity(activity);
		}
	}

	public boolean isInLockAppsList(String packageName) {
		// contains uses App.equals, so this probe matches only if App equality goes by package
		// name.
		App app = new App(packageName);
		return this.lockAppList.contains(app);
	}

	public boolean isInHideAppsList(String packageName) {
		App app = new App(packageName);
		return this.hideAppList.contains(app);
	}

	public boolean isInExcludedAppsList(String packageName) {
		return this.excludedPkgList.contains(packageName);
	}
	public boolean isInLaunchAppsList(String packageName) {
		return this.launchPkgList.contains(packageName);
	}
	/**
	 * Type 1 gives the locked list and 2 the hidden list; any other value gives the full list.
	 */
	public List getAppsByType(int type) {
		switch (type) {
			case 1:
				return this.lockAppList;
			case 2:
				return this.hideAppList;
			default:
				return this.allAppList;
		}
	}

	/**
	 * Returns the first locked App whose package name matches, or null.
	 */
	public App checkOutFromLockAppsList(String packageName) {
		if (isInLockAppsList(packageName)) {
			Iterator itr = this.lockAppList.iterator();
			while (itr.hasNext()) {
				App app = (App)itr.next();
				if (app.getPackageName().equals(packageName))
				{
					return app;
				}
			}
		}
		return null;
	}

	public ApkRecord checkOutFromCallContactList(String phoneNumber)
	{
		// The probe carries the phone number in the record's path slot, which is what the scan
		// below compares.
		ApkRecord fakeApkRecord = new ApkRecord(0L, null, phoneNumber);
		if (this.callContactsList.contains(fakeApkRecord)) {
			Iterator itr = this.callContactsList.iterator();
			while (itr.hasNext()) {
				ApkRecord record = (ApkRecord)itr.next();
				if (record.getPath().equals(phoneNumber)) {
					return record;
				}
			}
		}
		return null;
	}

	/**
	 * Remembers the allowed package. When a re-lock delay is set, it also stamps that locked app's
	 * last time with the current time.
	 */
	public void setPackageAllowed(String packageName)
	{
		this.allowedPackage = packageName;
		if (this.appDelayTime > 0L) {
			App app = checkOutFromLockAppsList(packageName);
			if (app != null)
				app.setLasttime(System.currentTimeMillis());
		}
	}

	public void checkService() {
		// Only the serviceStarted flag gates the start; this method never sets it.
		if (!this.serviceStarted)
			startService(new Intent(this, AppLockService.class));
	}

	/**
	 * Returns the storage root that filePath lies under. It defaults to FileUtils.storagePath and
	 * otherwise returns the first otherSds entry that prefixes the path. For example, otherSds
	 * {"/mnt/ext"} and "/mnt/ext/a.txt" give "/mnt/ext". With no match the default is returned.
	 */
	public String findRoot(String filePath) {
		String path = FileUtils.storagePath;
		if (this.otherSds != null) {
			if (!filePath.startsWith(path)) {
				String[] arrayOfString = this.otherSds;
				int i = arrayOfString.length;
				String item;
				for (int j = 0; j < i; j++) {
					item = arrayOfString[j];
					if (filePath.startsWith(item)) {
						path = item;
						break;
					}
				}
			}
		}
		return path;
	}
}
