// Stand-in for the bundled SDK start-up agent: does nothing.
package com.sdk.agent;

import android.app.Activity;

public final class SdkAgent {
	private SdkAgent() {
	}

	public static void onCreate(Activity activity) {
	}
}
