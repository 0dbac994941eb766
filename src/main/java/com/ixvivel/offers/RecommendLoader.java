/*
 * Fetches recommendation JSON in the background for an OffersPanel and stores it. It needs a
 * device id and a network connection. It builds a URL from the reporter's template, streams the
 * response into a cache temp file, reads the file back and parses it. Only when offers come back
 * is the stored file replaced and the new version saved. The UI callbacks show the loading view,
 * then the results or an error unless the panel is quiet.
 */
package com.ixvivel.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvivel.AlarmHelper;
import com.ixvivel.ErrorReporter;
import com.ixvivel.LicenseManager;
import com.ixvivel.Logger;
import com.ixvivel.RecommendParser;
import com.ixvivel.RecommendPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

final class RecommendLoader extends AsyncTask<Object, Void, Boolean> {
	final OffersPanel host;

	RecommendLoader(final OffersPanel offersPanel) {
		host = offersPanel;
	}

	private Boolean loadRecommendations() {
		if (TextUtils.isEmpty(AlarmHelper.getDeviceId(host.context))) {
			return false;
		}
		if (!AlarmHelper.isNetworkAvailable(host.context)) {
			return false;
		}

		RecommendPrefs recommendPrefs = LicenseManager.getInstance((Context) host.context).getRecommendPrefs(host.context);
		// Reloads the stored version each time, defaulting to -1 when none is saved, so the
		// request carries the latest saved value.
		recommendPrefs.versionRecommend = recommendPrefs.prefs.getInt("versionRecommend", -1);
		// The arguments fill the template's placeholders in order: device id, the fixed "2",
		// version and country.
		String url = String
				.format(ErrorReporter.getInstance(host.getContext()).offerUrlTemplate,
				AlarmHelper.getDeviceId(host.context), "2",
				recommendPrefs.versionRecommend,
				AlarmHelper.getCountry(host.context));
		HttpEntity entity = AlarmHelper.requestEntity(host.context, url);
		if (entity == null) {
			return false;
		}

		// Downloading into a cache temp file means the live apprecommend.json is only touched
		// after parsing yields offers.
		File offerTemp = new File(host.context.getCacheDir(), "apprecommend_temp.json");
		FileOutputStream fos = null;
		InputStream in = null;
		try {
			fos = new FileOutputStream(offerTemp);
			in = entity.getContent();
			// Copies the response body in chunks of 1024 bytes until read returns -1.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer, 0, buffer.length)) != -1)
				fos.write(buffer, 0, read);
			fos.flush();
			fos.close();
			in.close();

			in = new FileInputStream(offerTemp);
			String jsonString = AlarmHelper.readStream(in);
			in.close();
			if (!TextUtils.isEmpty(jsonString) ) {
				Logger.log("offer ad:" + jsonString);
				RecommendParser parser = new RecommendParser();
				parser.parse(host.context, jsonString);
				// A parse failure shows a toast (on the UI thread) only in debug mode; otherwise it
				// just ends in false.
				if (!parser.success && LicenseManager.isDebugMode()) {
					publishProgress();
				}
				if (parser.offers != null && parser.offers.size() > 0) {
					Logger.log("offer ad updated adVer:" + parser.adVer + " adVer2:"
							+ parser.adVer2 + " size:" + parser.offers.size());
					// If replaceFile returns false, the method falls through to false and the
					// saved version stays unchanged.
					File dst = host.context.getFileStreamPath("apprecommend.json");
					boolean replaced = AlarmHelper.replaceFile(dst, offerTemp);
					if (replaced) {
						RecommendPrefs updatedPrefs = LicenseManager.getInstance(host.getContext()).getRecommendPrefs(host.getContext());
						// The saved version comes from adVer2, not adVer; it is sent as the
						// version on the next request.
						int version = parser.adVer2;
						SharedPreferences.Editor editor = updatedPrefs.prefs.edit();
						editor.putInt("versionRecommend", version);
						editor.commit();
						updatedPrefs.versionRecommend = version;
						return true;
					}
				}
			}
		} catch (FileNotFoundException e) {
			// Each of these exceptions is printed and the method then returns false.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing again after the normal path is harmless; after an error it releases both.
			try {
				if (fos != null) fos.close();
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		return false;
	}

	@Override
	protected final Boolean doInBackground(Object... params) {
		return loadRecommendations();
	}

	@Override
	protected final void onProgressUpdate(Void... values) {
		Toast.makeText(host.context, "解析数据出错", Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onPostExecute(final Boolean result) {
		super.onPostExecute(result);
		// A cancelled task leaves the panel as it is.
		if (!isCancelled()) {
			host.loadingView.setVisibility(View.GONE);
			if (result) {
				host.showRecommendations();
			} else if(!host.quiet) {
				host.showLoadError();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Quiet mode keeps the loading view hidden for the whole load.
		host.loadingView.setVisibility(host.quiet ? View.GONE : View.VISIBLE);
	}
}
