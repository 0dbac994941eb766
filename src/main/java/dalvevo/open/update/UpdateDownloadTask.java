/*
 * Downloads one file in the background and installs it on the UI thread. onPreExecute toasts, and
 * doInBackground streams urls[0] to disk and returns the file or null. onPostExecute then either
 * toasts the failure or passes the path to NotificationUtils.installApk.
 */
package dalvevo.open.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * Fetches the package over HTTP into a file on the memory card (the app's files folder when
 * there is none), then opens it with the installer. A failed download toasts and keeps no file.
 */
final class UpdateDownloadTask extends AsyncTask<String, Void, File> {
	private final Context context;

	UpdateDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		Toast.makeText(context, R.string.update_downloading, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected File doInBackground(String... urls) {
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		// The name depends only on the package name, so each download overwrites the previous one.
		File file = new File(dir, context.getPackageName() + "_update.apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Any status but 200 counts as failure; the file has not been opened yet, so nothing
			// new is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			// A download cut off midway leaves a partial file, which is removed so it is never
			// installed.
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			Toast.makeText(context, R.string.update_download_failed, Toast.LENGTH_LONG).show();
			return;
		}
		// ownerOnly false lets processes of other users read the file, which matters when it sits
		// in the app's private files folder.
		file.setReadable(true, false);
		NotificationUtils.installApk(context, file.getAbsolutePath());
	}
}
