// Stand-in for the ad SDK's "remove ads" confirm button: removes nothing.
package com.ixvivel;

import android.content.DialogInterface;

final class AdFreeConfirmListener implements DialogInterface.OnClickListener {
	final AdFreeButton button;
	final int points;
	final int cost;

	AdFreeConfirmListener(AdFreeButton button, int points, int cost) {
		this.button = button;
		this.points = points;
		this.cost = cost;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
