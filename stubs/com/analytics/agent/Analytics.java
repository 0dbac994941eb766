// Stand-in for the bundled analytics agent: records nothing.
package com.analytics.agent;

import android.app.Activity;

public final class Analytics {
	private Analytics() {
	}

	public static void onResumeActivity(Activity activity) {
	}

	public static void onPauseActivity(Activity activity) {
	}
}
