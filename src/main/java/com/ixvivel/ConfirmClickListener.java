package com.ixvivel;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final AdActivity activity;

	ConfirmClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Downloads the ad the activity currently holds, then closes the screen.
		activity.startDownload(activity.pushInfo);
		activity.finish();
	}
	
}
