package dalvevo.ETAppLock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;
import dalvevo.ETAppLock.util.NotificationUtils;

/**
 * Keeps the calls of private call numbers (MainApplication.callContactsList) out of the system
 * call log. While params_is_protected_call is on, a ring from such a number is handled per
 * params_call_process_type (0 ring, 1 silent, 2 hang up, 3 hang up and reply with
 * params_call_reply_sms_text); when the line goes idle the call is logged in calllog (1 answered,
 * 3 missed, 5 hung up, 2 outgoing), removed from the system log, counted unread and notified.
 */
public final class CallStateReceiver extends BroadcastReceiver {

	// The call in progress with a private number; broadcasts arrive one by one on the main thread.
	private static String number = null;
	private static boolean incoming;
	private static boolean rejected;
	private static long startTime;
	private static long offhookTime;

	@Override
	public final void onReceive(Context context, Intent intent) {
		MainApplication app = MainApplication.getInstance();
		SharedPreferences sp = app.sp_data;
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			String outgoing = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			if (outgoing != null && sp.getBoolean("params_is_protected_call", true)
					&& app.checkOutFromCallContactList(outgoing) != null) {
				startCall(outgoing, false);
			}
			return;
		}

		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			String caller = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (caller == null || !sp.getBoolean("params_is_protected_call", true)
					|| app.checkOutFromCallContactList(caller) == null) {
				return;
			}
			startCall(caller, true);
			int type = sp.getInt("params_call_process_type", 0);
			if (type > 0) {
				AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				app.ringerMode = audio.getRingerMode();
				audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			if (type >= 2) {
				rejected = true;
				try {
					((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
				} catch (Exception e) {
				}
			}
			if (type == 3) {
				String text = sp.getString("params_call_reply_sms_text",
						context.getString(R.string.default_call_reply_sms_text));
				try {
					SmsManager.getDefault().sendTextMessage(caller, null, text, null, null);
				} catch (Exception e) {
				}
				if (sp.getBoolean("params_call_reply_sms_save", true)) {
					ContactSmsStore.saveSms(context, caller, text, System.currentTimeMillis(), 2, true, 0);
				}
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			if (number != null && offhookTime == 0) {
				offhookTime = SystemClock.elapsedRealtime();
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (app.ringerMode != -1) {
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(app.ringerMode);
				app.ringerMode = -1;
			}
			if (number != null) {
				endCall(context, app, sp);
			}
		}
	}

	private static void startCall(String address, boolean in) {
		number = address;
		incoming = in;
		rejected = false;
		startTime = System.currentTimeMillis();
		offhookTime = 0;
	}

	private static void endCall(Context context, MainApplication app, SharedPreferences sp) {
		String address = number;
		number = null;
		int type;
		long seconds = 0;
		if (offhookTime > 0) {
			type = incoming ? CallLog.Calls.INCOMING_TYPE : CallLog.Calls.OUTGOING_TYPE;
			seconds = (SystemClock.elapsedRealtime() - offhookTime) / 1000;
		} else if (!incoming) {
			type = CallLog.Calls.OUTGOING_TYPE;
		} else {
			type = rejected ? CallLog.Calls.REJECTED_TYPE : CallLog.Calls.MISSED_TYPE;
		}
		if (CallLogDao.insertCallLog(context, address, type, startTime, seconds) != -1) {
			app.callServiceStatus.adjustSelected(true);
		}
		CallLogDao.updateLastCall(context, address);
		// The phone writes its own log entry just after the line goes idle: remove it now and again
		// a little later.
		SystemCallLogCleaner cleaner = new SystemCallLogCleaner(context.getApplicationContext(), address);
		cleaner.run();
		new Handler().postDelayed(cleaner, 3000);
		if (incoming) {
			ContactSmsStore.updateUnreadCount(context, address, false, 1);
			if (sp.getBoolean("params_call_new_enabled", true)) {
				NotificationUtils.showCallNotification(context, ContactSmsStore.findContact(context, address, 1));
			}
		}
	}
}
