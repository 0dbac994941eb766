/*
 * Drives the SMS-lock list and the chat screen under Robolectric and checks that adding numbers,
 * incoming SMS, replies and deletions agree across ContactSmsStore, the application's status
 * counters, notifications and the views. Each test seeds the store directly through
 * ContactSmsStore, builds the activity, then acts through clicks, context-menu choices or a
 * simulated SMS broadcast. It idles the main looper before asserting, so dialog callbacks and
 * posted refreshes have run. setUp runs AsyncTask work on the calling thread, so loads finish
 * inside setup() or the click. Chats opened through openChat are collected so closeChats can
 * destroy them after each test.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.AppEntry;
import dalvevo.ETAppLock.callback.ContactSmsStore;

@RunWith(RobolectricTestRunner.class)
public class SmsLockTest {

	/** A GSM SMS-DELIVER from +31641600986 saying "How are you?". */
	private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
	/**
	 * The number the receiving tests register as private before calling receiveSms; their counts
	 * of 1 depend on it matching the sender the receiver reads from PDU.
	 */
	private static final String SENDER = "+31641600986";
	/**
	 * Process-wide application instance; its store and its smsServiceStatus counters are what most
	 * assertions read.
	 */
	private MainApplication app;
	/**
	 * Controllers of every chat opened in the current test, kept only so they can be destroyed
	 * afterwards.
	 */
	private final List<ActivityController<ChatActivity>> chats = new ArrayList<ActivityController<ChatActivity>>();

	@Before
	public void setUp() {
		app = MainApplication.getInstance();
		// With a direct executor, background loads started by setup() or a click complete before
		// the call returns; without it the asserted list sizes would still be empty.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	private static void idle() {
		// Runs everything queued on the main looper, such as dialog callbacks and posted list
		// updates, so their effects are visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickPositive() {
		// Confirms whichever dialog was shown last, so callers use it right after the action that
		// opens the box, and idles so the confirmed work lands.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A context-menu choice on one row, as the list hands it to the activity. */
	private static RoboMenuItem menuItem(int id, final int position) {
		// A bare RoboMenuItem carries no menu info; the override supplies an
		// AdapterContextMenuInfo with a null view and id 0, so onContextItemSelected can read the
		// row position.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
	}

	/** Delivers an incoming SMS to the receiver the manifest declares for it. */
	private void receiveSms() throws Exception {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Two hex characters per byte, so a string of length 2n gives n bytes; for example the
		// pair "4F" parses to 79.
		byte[] pdu = new byte[PDU.length() / 2];
		for (int i = 0; i < pdu.length; i++) {
			pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
		}
		// The PDU array and the "3gpp" format are the extras an SMS_RECEIVED broadcast carries,
		// from which the receiver rebuilds the message.
		intent.putExtra("pdus", new Object[] { pdu });
		intent.putExtra("format", "3gpp");
		// The receiver is looked up from the manifest rather than named, and exactly one match is
		// required, so a missing or doubled declaration fails here.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		idle();
	}

	private int notifications() {
		// Number of notifications currently posted in the shadowed NotificationManager.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	private ChatActivity openChat(String number) {
		Intent intent = new Intent(app, ChatActivity.class);
		// The chat reads its contact from the "sc" extra, here the record findContact returns for
		// the number.
		intent.putExtra("sc", ContactSmsStore.findContact(app, number, 0));
		// setup() takes the chat through create, start and resume before the test touches it.
		chats.add(Robolectric.buildActivity(ChatActivity.class, intent).setup());
		return chats.get(chats.size() - 1).get();
	}

	/** Open chats keep their ChatReceiver in the process-wide LocalBroadcastManager until destroyed. */
	@After
	public void closeChats() {
		for (ActivityController<ChatActivity> chat : chats) {
			chat.destroy();
		}
	}

	@Test
	public void numberAddedByHandIsListedWithItsCount() {
		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();
		// Opens the add menu; entry 3 leads to the dialog with number and name fields.
		activity.findViewById(R.id.activity_smslock_menu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		idle();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) add.findViewById(R.id.dialog_add_number)).setText("13800000001");
		((EditText) add.findViewById(R.id.item_name)).setText("小王");
		// Two confirmations: one for the number dialog and one for the dialog that follows it.
		clickPositive();
		clickPositive();

		assertEquals(1, activity.items.size());
		assertEquals("13800000001", ((ApkRecord) activity.items.get(0)).getPath());
		assertEquals("号码：1", ((TextView) activity.findViewById(R.id.activity_smslock_count)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.contact_list_view);
		View row = list.getAdapter().getView(0, null, list);
		// The row title is the name followed by two spaces, and the assertion pins that exact
		// text.
		assertEquals("小王  ", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("13800000001", ((TextView) row.findViewById(R.id.packageName)).getText().toString());
	}

	@Test
	public void smsFromPrivateNumberIsKeptUnreadNotifiedAndShownInChat() throws Exception {
		// The contact must exist before the SMS arrives, or the receiver does not treat the sender
		// as private.
		ContactSmsStore.addContact(app, new ApkRecord(0, "Tom", SENDER), 0);
		receiveSms();

		assertEquals(1, ContactSmsStore.countSms(app, SENDER));
		assertEquals(1, ContactSmsStore.findContact(app, SENDER, 0).getCount());
		// clickCount rises to 1 with the unread message, and opening the chat below resets it to 0
		// along with the unread count.
		assertEquals(1, app.smsServiceStatus.clickCount);
		assertEquals(1, notifications());

		ChatActivity chat = openChat(SENDER);
		assertEquals(1, chat.messages.size());
		assertEquals("How are you?", ((AppEntry) chat.messages.get(0)).getBody());
		assertEquals(0, ContactSmsStore.getUnreadCount(app, 0));
		assertEquals(0, app.smsServiceStatus.clickCount);
	}

	@Test
	public void smsFromAnotherNumberIsLeftAlone() throws Exception {
		// Only a different number is private, so the same SMS must leave the store empty and post
		// nothing.
		ContactSmsStore.addContact(app, new ApkRecord(0, "小李", "13800000002"), 0);
		receiveSms();

		assertEquals(0, ContactSmsStore.countSms(app, null));
		assertEquals(0, notifications());
	}

	@Test
	public void deletingOneMessageInTheChatKeepsTheOthers() {
		ContactSmsStore.addContact(app, new ApkRecord(0, "小张", "13800000003"), 0);
		// Two stored messages with dates 1000 and 2000; after row 0 is deleted the one left listed
		// first is "二", so row 0 held "一".
		ContactSmsStore.saveSms(app, "13800000003", "一", 1000, 1, true, -1);
		ContactSmsStore.saveSms(app, "13800000003", "二", 2000, 1, true, -1);
		ChatActivity chat = openChat("13800000003");

		// Menu id 40 on row 0 opens the confirmation that clickPositive accepts.
		chat.onContextItemSelected(menuItem(40, 0));
		clickPositive();

		assertEquals(1, chat.messages.size());
		assertEquals("二", ContactSmsStore.listSms(app, "13800000003").get(0).getBody());
		// selectedCount 1 and RESULT_OK show that the chat reports the change back to the screen
		// that opened it.
		assertEquals(1, app.smsServiceStatus.selectedCount);
		assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
	}

	@Test
	public void smsArrivingWhileItsChatIsOpenIsShownThereAndRead() throws Exception {
		ContactSmsStore.addContact(app, new ApkRecord(0, "Tom", SENDER), 0);
		// Opening the chat before receiving means the message is appended to the open chat and
		// read at once, leaving no unread count.
		ChatActivity chat = openChat(SENDER);
		receiveSms();

		assertEquals(1, chat.messages.size());
		assertEquals(0, ContactSmsStore.getUnreadCount(app, 0));
		assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
	}

	@Test
	public void clearingAConversationKeepsTheNumber() {
		ContactSmsStore.addContact(app, new ApkRecord(0, "小吴", "13800000006"), 0);
		ContactSmsStore.saveSms(app, "13800000006", "你好", 1000, 1, true, -1);
		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();

		// Menu id 31 on row 0 empties the conversation; the contact stays listed and selectedCount
		// drops to 0.
		activity.onContextItemSelected(menuItem(31, 0));
		clickPositive();

		assertEquals(1, activity.items.size());
		assertEquals(0, ContactSmsStore.countSms(app, "13800000006"));
		assertEquals(0, app.smsServiceStatus.selectedCount);
	}

	@Test
	public void checkedNumbersAreRemovedTogether() {
		ContactSmsStore.addContact(app, new ApkRecord(0, "小孙", "13800000007"), 0);
		ContactSmsStore.addContact(app, new ApkRecord(0, "小钱", "13800000008"), 0);
		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.contact_list_view);

		// Enters multi-delete mode, checks row 0, presses the select button and confirms, so one
		// of the two numbers remains.
		activity.findViewById(R.id.contact_list_multi_delete).performClick();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.findViewById(R.id.contact_list_multi_select).performClick();
		clickPositive();

		assertEquals(1, activity.items.size());
	}

	@Test
	public void removingNumberTakesItOffTheList() {
		// The SMS list is static and shared with SmsPickerTest, so it is cleared before the
		// provider is registered under "sms" to receive restored messages.
		SmsPickerTest.FakeStore.SMS.clear();
		Robolectric.buildContentProvider(SmsPickerTest.FakeStore.class).create("sms");
		ContactSmsStore.addContact(app, new ApkRecord(0, "小周", "13800000004"), 0);
		ContactSmsStore.saveSms(app, "13800000004", "在吗", 1000, 1, true, -1);
		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();
		assertEquals(1, activity.items.size());

		// Menu id 33 on row 0 removes the number together with its messages.
		activity.onContextItemSelected(menuItem(33, 0));
		clickPositive();

		assertEquals(0, activity.items.size());
		assertNull(ContactSmsStore.findContact(app, "13800000004", 0));
		assertEquals(0, ContactSmsStore.countSms(app, "13800000004"));
		// The empty view shows once the list has no rows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
		// Its messages are back in the system store.
		assertEquals("在吗", SmsPickerTest.FakeStore.SMS.get(0).getAsString("body"));
	}

	@Test
	public void replyIsSentKeptAndMarkedSent() {
		ContactSmsStore.addContact(app, new ApkRecord(0, "小陈", "13800000005"), 0);
		ChatActivity chat = openChat("13800000005");
		((EditText) chat.findViewById(R.id.chat_input)).setText("马上到");
		// Sending passes the text to SmsManager and records the reply, which this test finds first
		// in both the chat and the store.
		chat.findViewById(R.id.chat_send).performClick();

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000005", sent.getDestinationAddress());
		assertEquals("马上到", sent.getText());
		AppEntry reply = (AppEntry) chat.messages.get(0);
		// Type 2 and status 64 are the values the reply holds before any report from the radio.
		assertEquals(2, reply.getType());
		assertEquals(64, ContactSmsStore.listSms(app, "13800000005").get(0).getStatus());

		// The radio reports the message sent.
		app.sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null,
				Activity.RESULT_OK, null, null);
		idle();
		assertEquals(0, ContactSmsStore.listSms(app, "13800000005").get(0).getStatus());
		assertEquals(0, reply.getStatus());
	}
}
