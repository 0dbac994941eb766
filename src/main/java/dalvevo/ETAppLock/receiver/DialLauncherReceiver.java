package dalvevo.ETAppLock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.main.StartActivity;

/**
 * Start by dialing: while params_is_dial_launcher is on (set by LauncherIconListener when the
 * launcher icon is hidden), dialing the app's code cancels that call and opens main.StartActivity.
 */
public final class DialLauncherReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (!MainApplication.getInstance().sp_data.getBoolean("params_is_dial_launcher", false)
				|| !context.getString(R.string.dial_launcher_code).equals(number)) {
			return;
		}
		setResultData(null);
		Intent start = new Intent(context, StartActivity.class);
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(start);
	}
}
