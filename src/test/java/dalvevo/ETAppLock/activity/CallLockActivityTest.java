/*
 * Drives CallLockActivity, the list of private call numbers. It covers adding a number by hand,
 * removing checked numbers, importing a system call through CallLogListActivity, and clearing one
 * number's log from the context menu. AsyncTasks run inline. Tests that need a system call log
 * register SmsPickerTest.FakeStore under the "call_log" authority and read its CALLS list to see
 * calls move in or out. The checks compare the list view, ContactSmsStore, CallLogDao and the
 * application's own callContactsList and callServiceStatus, which must all agree.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;

@RunWith(RobolectricTestRunner.class)
public class CallLockActivityTest {

	@Before
	public void runTasksInPlace() {
		// An executor that runs commands at once makes every background task finish before the
		// next line, so nothing is left pending when assertions run.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	/** Stands a system call log in for the one the host lacks (the other tests run without one). */
	private static void systemCallLog() {
		// CALLS is static and outlives one test, so it is emptied before the provider is
		// registered.
		SmsPickerTest.FakeStore.CALLS.clear();
		// create("call_log") registers the provider under that authority, so the activity's
		// resolver queries for the call log reach the fake.
		Robolectric.buildContentProvider(SmsPickerTest.FakeStore.class).create("call_log");
	}

	@Test
	public void numberAddedByHandIsListedAsPrivate() {
		CallLockActivity activity = Robolectric.buildActivity(CallLockActivity.class).setup().get();
		activity.findViewById(R.id.button_add).performClick();
		// Item 3 of the add chooser opens the entry dialog with name and number fields.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) input.findViewById(R.id.edit_name)).setText("小王");
		((EditText) input.findViewById(R.id.edit_number)).setText("13800000001");
		// Each positive click is followed by idling, so the posted work runs and the next dialog
		// exists before it is fetched and accepted.
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.contact_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The expected name text ends in exactly two spaces, and the comparison is exact.
		assertEquals("小王  ", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("13800000001", ((TextView) row.findViewById(R.id.address)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
		// The number must also reach the application's in-memory contact list, not only the list
		// view and store.
		assertNotNull(MainApplication.getInstance().checkOutFromCallContactList("13800000001"));
	}

	@Test
	public void removingACheckedNumberDropsItAndItsPrivateLog() {
		systemCallLog();
		MainApplication app = MainApplication.getInstance();
		ContactSmsStore.addContact(app, new ApkRecord(0, "小李", "13900000002"), 1);
		CallLogDao.insertCallLog(app, "13900000002", 1, 1000L, 30);
		// The in-memory list is filled by hand, because the activity and
		// checkOutFromCallContactList read it apart from ContactSmsStore.
		app.callContactsList.addAll(ContactSmsStore.listContacts(app, 1));

		CallLockActivity activity = Robolectric.buildActivity(CallLockActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.contact_list);
		// add_call is pressed before the item click, so that click checks row 0 rather than
		// opening it.
		activity.findViewById(R.id.add_call).performClick();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.findViewById(R.id.button_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, ContactSmsStore.listContacts(app, 1).size());
		// A null number makes countCallLogs count entries for all numbers.
		assertEquals(0, CallLogDao.countCallLogs(app, null));
		assertNull(app.checkOutFromCallContactList("13900000002"));
		// Its private calls are back in the system call log.
		assertEquals(1, SmsPickerTest.FakeStore.CALLS.size());
		// The restored system call keeps the 30 duration inserted into the private log above.
		assertEquals(Long.valueOf(30), SmsPickerTest.FakeStore.CALLS.get(0).getAsLong("duration"));
	}

	@Test
	public void callLogPickedWithImportMovesItsCallsIntoThePrivateLog() {
		systemCallLog();
		ContentValues call = new ContentValues();
		call.put("number", "13600000006");
		// One missed-type call dated 5000 with zero duration is the only system entry, so the
		// picker's first row is this call.
		call.put("type", 3);
		call.put("date", 5000L);
		call.put("duration", 0L);
		SmsPickerTest.FakeStore.CALLS.add(call);

		CallLockActivity activity = Robolectric.buildActivity(CallLockActivity.class).setup().get();
		// choose presses button_add and picks option 2; the picker must be started with a "type"
		// extra of 1.
		ShadowActivity.IntentForResult started = SmsPickerTest.choose(activity, R.id.button_add, 2);
		assertEquals(1, started.intent.getIntExtra("type", 0));
		CallLogListActivity picker = Robolectric.buildActivity(CallLogListActivity.class, started.intent).setup().get();
		// pickFirst selects the picker's first entry and delivers its result back to the lock
		// activity.
		SmsPickerTest.pickFirst(picker, R.id.calllog_list, activity, started.intent);

		assertEquals(1, ((ListView) activity.findViewById(R.id.contact_list)).getAdapter().getCount());
		assertEquals(5000L, CallLogDao.queryCallLogs(activity, 0, 10, "13600000006").get(0).size);
		// The system log is empty afterwards, so the call was moved, not copied.
		assertEquals(0, SmsPickerTest.FakeStore.CALLS.size());
	}

	@Test
	public void clearingANumbersLogKeepsTheNumberAndRecounts() {
		MainApplication app = MainApplication.getInstance();
		ContactSmsStore.addContact(app, new ApkRecord(0, "小陈", "13700000005"), 1);
		CallLogDao.insertCallLog(app, "13700000005", 3, 1000L, 0);
		ContactSmsStore.updateUnreadCount(app, "13700000005", false, 1);

		CallLockActivity activity = Robolectric.buildActivity(CallLockActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.contact_list);
		// RoboMenuItem gives only an id, so getMenuInfo is overridden to return an
		// AdapterContextMenuInfo for row 0, which the handler reads to find the number.
		activity.onContextItemSelected(new RoboMenuItem(31) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(list.getAdapter().getView(0, null, list), 0, 0);
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, CallLogDao.countCallLogs(app, "13700000005"));
		assertEquals(0, app.callServiceStatus.selectedCount);
		assertEquals(0, app.callServiceStatus.clickCount);
		// The log and both counters drop to zero, but the row stays because only the log is
		// cleared.
		assertEquals(1, list.getAdapter().getCount());
	}
}
