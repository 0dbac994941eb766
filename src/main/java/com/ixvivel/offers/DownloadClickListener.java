/*
 * Handles the download button on the offers screen, using the offer and button that the activity
 * holds.
 */
package com.ixvivel.offers;

import android.view.View;

import com.ixvivel.AlarmHelper;

final class DownloadClickListener implements View.OnClickListener {
	final OffersActivity activity;

	DownloadClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Only the view with id android_adgame_btnDownload1 whose label reads 打开 launches the
		// installed app. Any other view or label resets the view and shows currentOffer again.
		if (v.getId() == this.activity.getResources().getIdentifier("android_adgame_btnDownload1", "id", this.activity.getPackageName()) && this.activity.actionButton.getText().equals("打开"))
			AlarmHelper.launchApp(this.activity, this.activity.currentOffer.packageName);
		else {
			this.activity.refreshView();
			this.activity.showOffer(this.activity.currentOffer);
		}
	}
}
