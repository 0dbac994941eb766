/*
 * Turns the result of an update check into a what=1 message for MainActivity's handler. It decides
 * whether an available update should be offered and packs the version details into an UpdateInfo.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.os.Message;

import com.ixvivel.LicenseManager;
import com.ixvivel.PointsCallback;
import com.ixvivel.VersionInfo;

import dalvevo.ETAppLock.MainApplication;

final class CheckUpdateCallback implements PointsCallback {
	final MainActivity activity;

	CheckUpdateCallback(MainActivity a, boolean manual, MainApplication app2) {
		activity = a;
		isManualUpdate = manual;
		app = app2;
	}

	private final boolean isManualUpdate;
	private final MainApplication app;

	@Override
	public final void onResult(int result) {
		activity.notifyUpgrade();
		// An update is offered for a manual check, when params_auto_update is on (default true),
		// or when more than 1,209,600,000 ms (14 days) have passed since params_last_check_update.
		boolean offerUpdate = isManualUpdate;
		if (!isManualUpdate
				&& app.sp_data.getBoolean("params_auto_update", true)) {
			offerUpdate = true;
		}
		if (!isManualUpdate
				&& System.currentTimeMillis()
						- app.sp_data.getLong(
								"params_last_check_update", 0) > 1000l * 60 * 60 * 24 * 14) {
			offerUpdate = true;
		}

		VersionInfo info = null;

		// Only result 0 fetches version info; any other result sends a null UpdateInfo, which the
		// handler reads as no update.
		switch (result) {
		case 0:
			info = LicenseManager.getInstance((Context) activity).getVersionInfo();
			break;
		}

		UpdateInfo updateInfo = null;
		if (info != null) {
			updateInfo = new UpdateInfo(activity, info.title, info.message, info.url);
		}

		final Message msg = activity.handler.obtainMessage();
		msg.obj = updateInfo;
		msg.what = 1;
		// Both flags are inverted, so 0 means true, matching how MainActivityHandler decodes them.
		msg.arg1 = offerUpdate ? 0 : 1;
		msg.arg2 = isManualUpdate ? 0 : 1;
		msg.sendToTarget();
	}
}
