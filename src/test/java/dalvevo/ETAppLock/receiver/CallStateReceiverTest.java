/*
 * Drives the app's phone-state receiver under Robolectric with ringing, off-hook and idle
 * broadcasts, then checks what a call from a protected number leaves behind. That covers the
 * private call-log row with its type and talk time, the counters on the application and on the
 * stored contact, the notification, and, with the reply setting, a silenced ringer and a sent SMS.
 * The setup puts one number both in the contact store and in the application's in-memory call
 * list. Each test then plays a call from ringing to idle and asserts on the result.
 */
package dalvevo.ETAppLock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;

@RunWith(RobolectricTestRunner.class)
public class CallStateReceiverTest {

	/**
	 * The number every protected call comes from; the setup stores it with the trailing argument 1
	 * that listContacts and findContact also pass.
	 */
	private static final String PRIVATE = "13800000004";
	private MainApplication app;

	@Before
	public void addPrivateNumber() {
		app = MainApplication.getInstance();
		ContactSmsStore.addContact(app, new ApkRecord(0, "小赵", PRIVATE), 1);
		// The in-memory list is filled from the store, so both sources the receiver may consult
		// hold the same record.
		app.callContactsList.addAll(ContactSmsStore.listContacts(app, 1));
	}

	/** Delivers the phone-state broadcast to the receiver the manifest declares for it. */
	private void phoneState(String state, String number) throws Exception {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		// Resolving through the package manager, instead of constructing the receiver directly,
		// also proves the manifest maps this action to exactly one receiver; the size check fails
		// if none or several are declared.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		// Runs whatever the receiver posted to the main looper, so deferred work is done before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int notifications() {
		// Counts the notifications currently posted, as the NotificationManager shadow records
		// them.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void missedCallFromPrivateNumberIsKeptCountedAndNotified() throws Exception {
		// Ringing followed straight by idle, with no off-hook between, is the missed-call
		// sequence.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PRIVATE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		List<FileEntry> calls = CallLogDao.queryCallLogs(app, 0, 10, PRIVATE);
		assertEquals(1, calls.size());
		assertEquals(CallLog.Calls.MISSED_TYPE, calls.get(0).type);
		// One missed call must raise each counter to exactly 1: selectedCount, clickCount and the
		// stored contact's count.
		assertEquals(1, app.callServiceStatus.selectedCount);
		assertEquals(1, app.callServiceStatus.clickCount);
		assertEquals(1, ContactSmsStore.findContact(app, PRIVATE, 1).getCount());
		assertEquals(1, notifications());
	}

	@Test
	public void answeredCallKeepsItsTalkTime() throws Exception {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PRIVATE);
		// Off-hook marks the answer, and idleFor moves the looper clock 65 seconds before idle, so
		// the talk time between the two must be stored as 65 in the row's count field.
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		FileEntry call = CallLogDao.queryCallLogs(app, 0, 10, PRIVATE).get(0);
		assertEquals(CallLog.Calls.INCOMING_TYPE, call.type);
		assertEquals(65, call.count);
	}

	@Test
	public void hangUpAndReplyMutesRepliesAndRestoresTheRinger() throws Exception {
		// commit writes synchronously, so the receiver sees these values on the very next
		// broadcast; the reply text is what the SMS assertion below expects.
		app.sp_data.edit().putInt("params_call_process_type", 3).putString("params_call_reply_sms_text", "在开会")
				.commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starting from normal makes both the silencing during the ring and its restore after idle
		// observable.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PRIVATE);
		// Checked before idle: the silencing and the reply SMS must already happen while the call
		// is ringing.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(PRIVATE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("在开会", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		// After idle the earlier ringer mode is back, the call is logged as rejected rather than
		// missed, and one SMS is counted against the number.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(CallLog.Calls.REJECTED_TYPE, CallLogDao.queryCallLogs(app, 0, 10, PRIVATE).get(0).type);
		assertEquals(1, ContactSmsStore.countSms(app, PRIVATE));
	}

	@Test
	public void otherNumbersAndUnprotectedCallsAreLeftAlone() throws Exception {
		// The SmsManager shadow can still hold a message from earlier work, so it is cleared first
		// and the final assertNull covers only this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// A number that is not in the protected list must leave no trace.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "10086");
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		// With call protection switched off, even the protected number must pass untouched.
		app.sp_data.edit().putBoolean("params_is_protected_call", false).commit();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PRIVATE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		// No row, no click, no notification and no SMS show that neither call was handled.
		assertEquals(0, CallLogDao.countCallLogs(app, null));
		assertEquals(0, app.callServiceStatus.clickCount);
		assertEquals(0, notifications());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}
}
