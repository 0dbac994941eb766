/*
 * Drives CallActivity, the private call log screen for one number, under Robolectric. setUp makes
 * AsyncTasks run inline and stores one private contact in category 1. Each test then seeds log
 * rows through CallLogDao and opens the screen with that contact in the "sc" extra. It works the
 * list, check boxes and buttons, and compares visible rows with what the stores hold.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

	private static final String NUMBER = "13800000003";

	@Before
	public void setUp() {
		// An executor that runs each command at once makes background loading finish inside
		// setup(), so the list is already filled when a test reads it.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// The trailing 1 is the same category later passed to findContact and updateUnreadCount;
		// the contact must exist before open() looks it up.
		ContactSmsStore.addContact(MainApplication.getInstance(), new ApkRecord(0, "小张", NUMBER), 1);
	}

	private static CallActivity open() {
		Intent intent = new Intent(MainApplication.getInstance(), CallActivity.class);
		// The activity takes its contact from the "sc" extra, so the stored record is fetched and
		// passed rather than a new one built.
		intent.putExtra("sc", ContactSmsStore.findContact(MainApplication.getInstance(), NUMBER, 1));
		return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
	}

	private static int rows(CallActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// The load-more footer is counted by getCount, so footers are subtracted to leave only log
		// entries; with 50 entries shown plus a footer, getCount is 51 and this returns 50.
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsTheLogClearsUnreadDeletesCheckedAndReturnsOk() {
		MainApplication app = MainApplication.getInstance();
		CallLogDao.insertCallLog(app, NUMBER, 3, 1000L, 0);
		CallLogDao.insertCallLog(app, NUMBER, 1, 2000L, 42);
		// Sets an unread count on the contact, so the later check can see that opening the screen
		// resets it to 0.
		ContactSmsStore.updateUnreadCount(app, NUMBER, false, 1);

		CallActivity activity = open();
		assertEquals(2, rows(activity));
		assertEquals(0, ContactSmsStore.findContact(app, NUMBER, 1).getCount());
		assertEquals(0, app.callServiceStatus.clickCount);

		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// Row 0 is the entry dated 2000: after deletion the survivor's size is 1000, which shows
		// the list is newest first and size carries the date.
		list.getAdapter().getView(0, null, list).findViewById(R.id.check).performClick();
		activity.findViewById(R.id.button_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion is confirmed in a dialog, and idling the main looper runs the refresh it posts.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, rows(activity));
		assertEquals(1000L, CallLogDao.queryCallLogs(app, 0, 10, NUMBER).get(0).size);
		activity.findViewById(R.id.button_left).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadMorePagesFiftyAtATime() {
		// 120 entries dated 1000 to 1119; pages of 50 show 50, then 100, then the last 20 for 120,
		// and the footer then hides.
		for (int i = 0; i < 120; i++) {
			CallLogDao.insertCallLog(MainApplication.getInstance(), NUMBER, 2, 1000L + i, 10);
		}
		CallActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		assertEquals(50, rows(activity));
		// Position 50 is the footer because 50 rows precede it; the same footer view is clicked
		// both times.
		View loadMore = list.getAdapter().getView(50, null, list);
		loadMore.performClick();
		assertEquals(100, rows(activity));
		loadMore.performClick();
		assertEquals(120, rows(activity));
		assertEquals(View.GONE, loadMore.getVisibility());
		// The last item carries date 1000, the oldest, so newest-first order holds across pages.
		assertEquals(1000L, ((dalvevo.ETAppLock.bean.FileEntry) list.getAdapter().getItem(119)).size);
	}
}
