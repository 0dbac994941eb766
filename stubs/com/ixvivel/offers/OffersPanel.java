// Stand-in for the ad SDK's recommend-list panel: load() runs RecommendLoader, which finds no
// device id and ends in the (quiet-aware) error state; no list is ever shown.
package com.ixvivel.offers;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.view.View;

public class OffersPanel extends FrameLayout {
	final Context context;
	final View loadingView;
	boolean quiet;

	public OffersPanel(Context context) {
		super(context);
		this.context = context;
		this.loadingView = new ProgressBar(context);
		addView(loadingView);
	}

	public void load() {
		new RecommendLoader(this, (byte) 0).execute();
	}

	void showRecommendations() {
	}

	void showLoadError(OffersPanel panel) {
	}
}
