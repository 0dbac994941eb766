// Stand-in for the ad SDK's error reporter: reports nothing; holds the (unused) offer URL template.
package com.ixvivel;

import android.content.Context;

public final class ErrorReporter {
	private static final ErrorReporter INSTANCE = new ErrorReporter();

	/** Format args: device id, list type, recommend version (int), country. No server is called. */
	public String offerUrlTemplate = "offers?device=%s&type=%s&version=%d&country=%s";

	private ErrorReporter() {
	}

	public static ErrorReporter getInstance(Context context) {
		return INSTANCE;
	}

	public void report(String msg) {
	}
}
