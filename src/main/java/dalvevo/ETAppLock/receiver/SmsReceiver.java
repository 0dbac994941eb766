package dalvevo.ETAppLock.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.ChatActivity;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.AppEntry;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * While params_is_protected_sms is on, an incoming SMS from a private number (contact row ltype
 * 0) is kept out of the inbox and stored privately, counted unread, passed to an open chat
 * (ChatReceiver a=6) and notified. The sent result of a reply (ACTION_SENT, extra "cid") sets its
 * status, 0 sent or 128 failed, and reaches the chat as a=7.
 */
public final class SmsReceiver extends BroadcastReceiver {

	public static final String ACTION_SENT = "dalvevo.ETAppLock.action.SMS_SENT";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_SENT.equals(intent.getAction())) {
			long id = intent.getLongExtra("cid", 0);
			int status = getResultCode() == Activity.RESULT_OK ? 0 : 128;
			ContactSmsStore.updateSmsStatus(context, id, status);
			Intent chat = new Intent(ChatActivity.ACTION_CHAT);
			chat.putExtra("a", 7);
			chat.putExtra("cid", id);
			chat.putExtra("status", status);
			LocalBroadcastManager.getInstance(context).sendBroadcast(chat);
			return;
		}

		MainApplication app = MainApplication.getInstance();
		Bundle extras = intent.getExtras();
		if (!app.sp_data.getBoolean("params_is_protected_sms", true) || extras == null || extras.get("pdus") == null) {
			return;
		}
		// The parts of one message arrive together; their texts are joined per sender.
		Map<String, String> bodies = new LinkedHashMap<String, String>();
		for (Object pdu : (Object[]) extras.get("pdus")) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format", "3gpp"));
			String address = message.getOriginatingAddress();
			String body = bodies.get(address);
			bodies.put(address, (body == null ? "" : body) + message.getMessageBody());
		}
		for (Map.Entry<String, String> item : bodies.entrySet()) {
			ApkRecord record = ContactSmsStore.findContact(context, item.getKey(), 0);
			if (record == null) {
				// The number may be kept without its country code or dialling prefix.
				record = ContactSmsStore.findContact(context, StringUtils.stripDialPrefix(item.getKey()), 0);
			}
			if (record == null) {
				continue;
			}
			if (isOrderedBroadcast()) {
				abortBroadcast();
			}
			long now = System.currentTimeMillis();
			long id = ContactSmsStore.saveSms(context, record.getPath(), item.getValue(), now, 1, false, -1);
			ContactSmsStore.updateUnreadCount(context, record.getPath(), false, 0);
			record.setCount(record.getCount() + 1);

			Intent chat = new Intent(ChatActivity.ACTION_CHAT);
			chat.putExtra("a", 6);
			chat.putExtra("chat", new AppEntry(id, 1, false, record.getPath(), item.getValue(), now, -1, id, 0));
			chat.putExtra("sc", record);
			LocalBroadcastManager.getInstance(context).sendBroadcast(chat);

			NotificationUtils.showSmsNotification(context, record);
		}
	}
}
