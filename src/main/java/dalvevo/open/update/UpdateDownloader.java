/*
 * Starts one background download per construction; the application context keeps the task from
 * holding on to an activity.
 */
package dalvevo.open.update;

import android.content.Context;

/**
 * Downloads the new version's package from url and hands it to the package installer. The
 * constructor starts the work; nothing else is called on it.
 */
public class UpdateDownloader {

	public UpdateDownloader(Context context, String url) {
		new UpdateDownloadTask(context.getApplicationContext()).execute(url);
	}
}
