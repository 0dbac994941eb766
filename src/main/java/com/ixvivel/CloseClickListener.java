package com.ixvivel;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final AdActivity activity;

	CloseClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Closes the ad screen without marking anything shown.
		activity.finish();
	}
	
}
