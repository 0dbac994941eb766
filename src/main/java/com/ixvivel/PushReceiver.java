package com.ixvivel;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvivel.model.AdType;

import java.io.File;
import java.sql.Date;
import java.util.List;

/**
 * Handles the delayed tip broadcast, package install and removal, and any other action it is
 * registered for; every action except the tip may also schedule a PushService run.
 */
public class PushReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logFrom(PushReceiver.class, "onReceive:" + intent.getAction());
		// Sent by the alarm set below about a minute after a credited install; the toast shows
		// only while that package owns the top task.
		if ("android.ad.ACTION_SHOW_TIP".equals(intent.getAction())) {
			String pkgName = intent.getStringExtra("pkgName");
			String tips = intent.getStringExtra("tips");
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the single top task is returned, so the loop runs at most once.
			List<RunningTaskInfo> taskList = am.getRunningTasks(1);
			for (RunningTaskInfo task : taskList) {
				if (task.topActivity.getPackageName().equals(pkgName)) {
					Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				SharedPreferences packages = context.getSharedPreferences(
						"applist_" + context.getPackageName(),
						Context.MODE_PRIVATE);
				// Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is
				// the package name.
				String packageName = intent.getData()
						.getEncodedSchemeSpecificPart();
				Editor edit = packages.edit();
				edit.putBoolean(packageName, true);
				edit.commit();

				SharedPreferences configPrefs = context
						.getSharedPreferences("Config",
								Context.MODE_PRIVATE);
				// Read from "<package>_<suffix>" keys in "Config"; an install with no stored
				// record gets id 0, download time 0 and points 0.
				int adId = configPrefs.getInt(packageName + "_id", 0);
				int type = configPrefs.getInt(packageName + "_type",
						AdType.Normal.value());
				long downloadTime = configPrefs.getLong(packageName + "_t", 0);
				int points = configPrefs.getInt(packageName + "_p", 0);
				int notificationId = configPrefs.getInt(packageName + "_n", 0);
				String apkName = configPrefs.getString(packageName + "_f",
						packageName + ".apk");
				String tips = configPrefs.getString(packageName + "_m",
						"");
				String note = configPrefs.getString(packageName + "_memo",
						"");
				int apkType = configPrefs.getInt(packageName + "_apkType", -1);

				// Resets the download record so a later reinstall is not credited again; message,
				// memo and apk type are written back unchanged.
				Editor editor = configPrefs.edit();
				editor.putInt(packageName + "_id", 0);
				editor.putInt(packageName + "_type", 0);
				editor.putLong(packageName + "_t", 0);
				editor.putInt(packageName + "_p", 0);
				editor.putInt(packageName + "_n", 0);
				editor.putString(packageName + "_f", packageName + ".apk");
				editor.putString(packageName + "_m", tips);
				editor.putString(packageName + "_memo", note);
				editor.putInt(packageName + "_apkType", apkType);
				editor.commit();

				long now = System.currentTimeMillis();
				long timeSpan = now - downloadTime;
				// Credit needs the install within two minutes after the recorded download; a
				// stored time of 0 gives a huge span and a future time a negative one, so both
				// fail.
				if (timeSpan > 0 && timeSpan < 120000) {
					AlarmHelper.onAppInstalled(context, packageName);
					// Only a positive id with a non-Normal type is reported to PushService in mode
					// 6.
					if (adId > 0 && type != AdType.Normal.value()) {
						Intent it = new Intent(context, PushService.class);
						it.putExtra("mode", 6);
						it.putExtra("isis", adId);
						it.putExtra("type", type);
						context.startService(it);
					}
				
					if (points > 0) {
						AppInfo app = new AppInfo();
						app.packageName = packageName;
						app.installDate = new Date(System.currentTimeMillis());
						app.updateDate = new Date(System.currentTimeMillis());
						app.signFlag = 0;
						app.note = note;
						app.apkType = apkType;
						LicenseManager.getInstance(context).getAppStore(context).saveApp(app);
						
						// With no message a short toast shows the points; otherwise a dialog
						// explains the terms and a toast is scheduled for a minute later.
						if (TextUtils.isEmpty(tips) ) {
							Toast.makeText(context, "获得"+points+"积分",
									Toast.LENGTH_SHORT).show();
						} else {
							Builder builder = new Builder(context);
							
							if(!TextUtils.isEmpty(tips)){
								if (tips.contains("注册")){
									builder.setMessage("注册并体验3分钟即可获得积分，隔天签到还额外送积分哦，期间请勿卸载");
								}else {
									builder.setMessage("免费体验3分钟即可获得积分，隔天签到还额外送积分哦，期间请勿卸载");
								}
								
							}
							
							builder.setPositiveButton("确定", null);
							AlertDialog dialog = builder.create();
							// The receiver has no activity window, so the dialog needs a system
							// alert window type.
							dialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dialog.show();

							// 一分钟后若该应用在前台则提示获得的积分
							AlarmManager am = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							Intent tipIntent = new Intent(
									"android.ad.ACTION_SHOW_TIP");
							tipIntent.putExtra("pkgName", packageName);
							tipIntent.putExtra("tips", "获得" + points + "积分");

							// PendingIntent matching ignores extras, so with request code 0 and
							// FLAG_CANCEL_CURRENT a newer install replaces any pending tip.
							am.set(AlarmManager.RTC,
									now + 60000,
									PendingIntent.getBroadcast(context, 0,
											tipIntent,
											PendingIntent.FLAG_CANCEL_CURRENT));
						}
						AdHelper.getInstance(context).addPoints(points);
					}
					if (!Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						new File(context.getCacheDir(), apkName).delete();
					}
				}
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Runs for every install, credited or not; with no stored id it cancels
				// notification 0.
				mNotificationManager.cancel(notificationId);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				// An update sends REMOVED then ADDED with EXTRA_REPLACING; only a real uninstall
				// drops the stored app.
				if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					String packageName = intent.getData()
							.getEncodedSchemeSpecificPart();
					LicenseManager.getInstance(context).getAppStore(context)
							.table.deleteApp(packageName);
				}
			}

			long now = System.currentTimeMillis();
			long last = LicenseManager.getInstance(context).getLastPushTime();
			long interval = LicenseManager.getInstance(context).getPushInterval();
			long timeSpan = LicenseManager.getInstance(context).getPushDelay();
			Logger.log("push trigger:"+intent.getAction()+" "+now+" "+interval+" "+timeSpan);
			// At most one PushService schedule per push interval, counted from the last schedule,
			// whatever action arrived.
			if (now - last >= interval) {
				LicenseManager.getInstance(context).setLastPushTime(now);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent srvIntent = new Intent(context, PushService.class);
				srvIntent.putExtra("mode", 0);
				// 0 for other actions, 1 for a package install, 2 for a connectivity change.
				int trigger = 0;
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					trigger = 1;
				} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
						.getAction())) {
					trigger = 2;
				}
				srvIntent.putExtra("pushTrigger", trigger);
				// Runs after the push delay; request code 0 with FLAG_CANCEL_CURRENT replaces any
				// pending push alarm.
				am.set(AlarmManager.RTC, now + timeSpan, PendingIntent
						.getService(context, 0, srvIntent, PendingIntent.FLAG_CANCEL_CURRENT));
			}
		}
	}

}
