// Stand-in for the ad SDK's full-screen ad activity: shows no ad; downloads nothing.
package com.ixvivel;

import android.app.Activity;

public class AdActivity extends Activity {
	int iconId;
	PushInfo pushInfo;

	void startDownload(PushInfo info) {
	}
}
