// Stand-in for the ad SDK's push-notification service: posts nothing and stops at once.
package com.ixvivel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	Notification notification;
	NotificationManager notificationManager;
	AdInfo adInfo;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
