package dalvevo.ETAppLock.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixvivel.LicenseManager;
import com.ixvivel.PointsCallback;
import com.ixvivel.VersionInfo;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.main.StartActivity;

/**
 * The daily check's answer, with no screen to show it on: while auto update is on, an offered
 * version is announced in the notification bar; opening it goes through the lock screen to the
 * main screen, whose own check offers the download.
 */
final class UpdateNotifyCallback implements PointsCallback {
	final CheckUpdateService service;

	UpdateNotifyCallback(CheckUpdateService s) {
		service = s;
	}

	@Override
	public final void onResult(int result) {
		// As in CheckUpdateCallback, only result 0 carries version info.
		VersionInfo info = result == 0 ? LicenseManager.getInstance(service).getVersionInfo() : null;
		if (info == null || !MainApplication.getInstance().sp_data.getBoolean("params_auto_update", true)) {
			return;
		}
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, info.title, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(service, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(service, service.getString(R.string.update_title), info.title,
				PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(R.string.update_title, notification);
	}
}
