/*
 * Tests the two pickers reached from the SMS-lock add menu: the contacts picker and the SMS-thread
 * picker. FakeStore, a ContentProvider backed by static lists, is registered under the contacts,
 * sms and call_log authorities. The activities' queries, deletes and inserts therefore work on
 * in-memory rows the tests seed and inspect. choose opens the menu and captures the intent started
 * for a result. The picker is built from that intent, and pickFirst checks a row, confirms, and
 * hands the picker's result back to SmsLockActivity with receiveResult.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;

@RunWith(RobolectricTestRunner.class)
public class SmsPickerTest {

	/** Stands for the system contacts and SMS stores, which the host lacks: rows by column name. */
	public static class FakeStore extends ContentProvider {
		static final List<ContentValues> CONTACTS = new ArrayList<ContentValues>();
		static final List<ContentValues> SMS = new ArrayList<ContentValues>();
		static final List<ContentValues> CALLS = new ArrayList<ContentValues>();

		private static List<ContentValues> rows(Uri uri) {
			// Any authority other than "sms" or "call_log" falls through to CONTACTS, for example
			// "com.android.contacts".
			return "sms".equals(uri.getAuthority()) ? SMS : "call_log".equals(uri.getAuthority()) ? CALLS : CONTACTS;
		}

		/** Rows whose column named in "column=?" equals the argument; all rows without one. */
		private static boolean matches(ContentValues row, String selection, String[] args) {
			// Only the first argument is compared, against the column named by the text before the
			// first '='; "address=?" with {"10086"} keeps rows whose address reads "10086".
			// getAsString turns numbers into their decimal text. A selection is needed whenever
			// args are given.
			return args == null || args[0].equals(row.getAsString(selection.substring(0, selection.indexOf('='))));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Builds a cursor holding exactly the projected columns in row-insertion order; the
			// sort argument is ignored, and a column a row lacks comes back null, so the
			// projection must be non-null.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows(uri)) {
				if (matches(row, selection, args)) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						values[i] = row.get(projection[i]);
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int count = 0;
			// Removing through the iterator allows deletion during the loop; the return value is
			// the number of rows removed.
			for (Iterator<ContentValues> it = rows(uri).iterator(); it.hasNext();) {
				if (matches(it.next(), selection, args)) {
					it.remove();
					count++;
				}
			}
			return count;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the given values object itself and returns the uri it was given rather than
			// a row uri.
			rows(uri).add(values);
			return uri;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * The id doubles as thread_id, so each row is its own thread, and dates rise as 1000 times the
	 * id; type, read and status are fixed.
	 */
	private static ContentValues sms(long id, String address, String body) {
		ContentValues row = new ContentValues();
		row.put("_id", id);
		row.put("thread_id", id);
		row.put("address", address);
		row.put("body", body);
		row.put("date", 1000 * id);
		row.put("type", 1);
		row.put("read", 1);
		row.put("status", -1);
		return row;
	}

	@Before
	public void setUp() {
		// The static lists are cleared before the three registrations, so no rows leak in from
		// earlier tests.
		FakeStore.CONTACTS.clear();
		FakeStore.SMS.clear();
		FakeStore.CALLS.clear();
		Robolectric.buildContentProvider(FakeStore.class).create("com.android.contacts");
		Robolectric.buildContentProvider(FakeStore.class).create("sms");
		Robolectric.buildContentProvider(FakeStore.class).create("call_log");
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	/** Lets the picker's filter thread finish and its result reach the UI thread. */
	private static void settle() {
		// Several passes over all loopers, because work finished on one looper can post more to
		// another that was already idled in the same pass.
		for (int i = 0; i < 5; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
		}
	}

	/** Chooses an entry of the add menu and returns the picker it starts. */
	static ShadowActivity.IntentForResult choose(Activity activity, int button, int entry) {
		// Opens the menu behind button, chooses item entry, and returns the next activity started
		// for a result, or null if none was started.
		activity.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * Checks the first row of the picker's list, confirms with the import box as it is, and hands
	 * the result back.
	 */
	static void pickFirst(Activity picker, int listId, Activity caller, Intent started) {
		ListView list = (ListView) picker.findViewById(listId);
		// populateItems creates the child views that performItemClick(0) needs.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		picker.findViewById(R.id.btn_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker must finish with RESULT_OK; its result intent is passed to the caller with
		// the original intent so that onActivityResult matches the request.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void contactPickedWithImportBecomesPrivateWithItsMessages() {
		ContentValues contact = new ContentValues();
		contact.put("_id", 1);
		contact.put("contact_id", 1);
		contact.put("display_name", "王五");
		contact.put("data2", 2);
		contact.put("data1", "13900000001");
		FakeStore.CONTACTS.add(contact);
		// A second message from another number must stay in the system store after the import.
		FakeStore.SMS.add(sms(1, "13900000001", "明天见"));
		FakeStore.SMS.add(sms(2, "10086", "话费提醒"));

		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();
		ShadowActivity.IntentForResult started = choose(activity, R.id.activity_smslock_menu, 0);
		ContactListActivity picker = Robolectric.buildActivity(ContactListActivity.class, started.intent).setup().get();
		// Idling lets the picker finish loading before its first contact is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("W", picker.adapter.getContact(0).getSortKey());
		pickFirst(picker, R.id.contact_list, activity, started.intent);

		assertEquals(1, activity.items.size());
		ApkRecord record = (ApkRecord) activity.items.get(0);
		assertEquals("王五", record.getLabel());
		assertEquals("13900000001", record.getPath());
		// The matching message moves into ContactSmsStore and out of FakeStore, leaving only the
		// other number's message (2 rows become 1).
		assertEquals("明天见", ContactSmsStore.listSms(activity, "13900000001").get(0).getBody());
		assertEquals(1, FakeStore.SMS.size());
		assertEquals(1, MainApplication.getInstance().smsServiceStatus.selectedCount);
	}

	@Test
	public void smsThreadPickerListsOneRowPerNumberAndReturnsTheCheckedOne() {
		FakeStore.SMS.add(sms(1, "13900000002", "在吗"));
		FakeStore.SMS.add(sms(2, "13900000002", "回电"));
		FakeStore.SMS.add(sms(3, "10086", "话费提醒"));

		SmsLockActivity activity = Robolectric.buildActivity(SmsLockActivity.class).setup().get();
		ShadowActivity.IntentForResult started = choose(activity, R.id.activity_smslock_menu, 1);
		SmsListActivity picker = Robolectric.buildActivity(SmsListActivity.class, started.intent).setup().get();
		settle();
		// Three messages from two numbers give two rows.
		assertEquals(2, picker.adapter.getCount());
		pickFirst(picker, R.id.sms_list, activity, started.intent);

		assertEquals(1, activity.items.size());
		assertEquals("13900000002", ((ApkRecord) activity.items.get(0)).getPath());
		// Both messages of the picked number are imported.
		assertEquals(2, ContactSmsStore.countSms(activity, "13900000002"));
	}
}
