// Stand-in for the ad SDK's notification image loader callback.
package com.ixvivel.image;

import android.graphics.Bitmap;

public interface NotificationCallback {
	void onBitmapLoaded(Bitmap image, String imageUrl, int msgId);
}
