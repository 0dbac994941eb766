package com.ixvivel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
	final AdActivity activity;

	AdClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view's tag must hold the PushInfo of its ad.
		PushInfo pushInfo = (PushInfo)v.getTag();
		// Type 2 is kept; otherwise a global open mode of 1 forces type 1.
		if(pushInfo.openType != 2) {
			if(pushInfo.openType == 1 ||
				LicenseManager.getInstance(activity).getOpenMode() == 1) {
				pushInfo.openType = 1;
			}
		}
		// Type 0 downloads; type 1 opens the ad's detail screen; anything else opens downloadLink
		// in a viewer.
		if (pushInfo.openType == 0) {
			activity.startDownload(pushInfo);
		} else if (pushInfo.openType == 1) {
			Intent detailIntent = new Intent(activity, AdActivity.class);
			detailIntent.putExtra("data", pushInfo);
			detailIntent.putExtra("iconId", activity.iconId);
			activity.startActivity(detailIntent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(pushInfo.downloadLink));
			activity.startActivity(intent);
		}
		// Marked shown whichever branch ran, then the ad closes.
		LicenseManager.getInstance(activity.getApplicationContext()).markShown(pushInfo.packageName);
		activity.finish();
	}
	
}
