// Stand-in for the ad SDK's offer detail activity: shows no offer; installs nothing.
package com.ixvivel.offers;

import android.app.Activity;
import android.widget.Button;

import com.ixvivel.AdInfo;
import com.ixvivel.PushInfo;
import com.ixvivel.download.OfferInfo;

import java.io.File;

public class OffersActivity extends Activity {
	Button actionButton;
	AdInfo currentOffer;
	int adapterType;
	int iconId;

	void refreshView() {
	}

	void showOffer(AdInfo offer) {
	}

	void openOffer(PushInfo offer) {
	}

	static void installFromFile(OffersActivity activity, OfferInfo offer, File apkFile) {
	}
}
