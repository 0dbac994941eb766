// Stand-in for the ad SDK's recommend-list panel: only the members that RecommendLoader reads
// (context, loadingView, quiet) and calls; nothing in the project creates a panel.
package com.ixvivel.offers;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

public class OffersPanel extends FrameLayout {
	final Context context;
	View loadingView;
	boolean quiet;

	public OffersPanel(Context context) {
		super(context);
		this.context = context;
	}

	void showRecommendations() {
	}

	void showLoadError() {
	}
}
