// Stand-in for the ad SDK's logger: writes to android.util.Log.
package com.ixvivel;

import android.util.Log;

public final class Logger {
	private static final String TAG = "ixvivel";

	private Logger() {
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logFrom(Class<?> from, String msg) {
		Log.d(TAG, from.getSimpleName() + ": " + msg);
	}
}
