package com.ixvivel;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvivel.image.NotificationCallback;

final class NotificationImageCallback implements NotificationCallback {

	final PushService service;
	final Context context;

	NotificationImageCallback(PushService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void onBitmapLoaded(Bitmap image, 
			String imageUrl, int msgId) {
		// If the image failed to load the notification still posts, only without the picture.
		if(image != null) {
			int id = context.getResources().getIdentifier(
					"noti_img", "id", context.getPackageName());
			service.notification.contentView.setImageViewBitmap(id, image);
		}
		// The id is the ad's recordId, so a later push for the same record replaces this
		// notification.
		service.notificationManager.notify(service.adInfo.recordId, service.notification);
		LicenseManager.getInstance(service.getApplicationContext()).markShown(service.adInfo.packageName);
	}
}
