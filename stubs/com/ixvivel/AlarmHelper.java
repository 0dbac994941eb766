// Stand-in for the ad SDK's device/network helpers: no device id and no network, so nothing is
// ever fetched; launching and install hooks do nothing.
package com.ixvivel;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public final class AlarmHelper {

	private AlarmHelper() {
	}

	public static void launchApp(Context context, String packageName) {
	}

	public static String getDeviceId(Context context) {
		return null;
	}

	public static boolean isNetworkAvailable(Context context) {
		return false;
	}

	public static String getCountry(Context context) {
		return "";
	}

	public static HttpEntity requestEntity(Context context, String url) {
		return null;
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toString("UTF-8");
	}

	public static boolean replaceFile(File dst, File src) {
		dst.delete();
		return src.renameTo(dst);
	}

	public static void onAppInstalled(Context context, String packageName) {
	}
}
