/*
 * Robolectric tests of the password box, a list of entries grouped under five categories that are
 * added, edited or deleted through PasswordBoxEditActivity. The helpers carry out the result
 * round-trip by hand: edit() builds the editor from the intent the box started for result, and
 * returnResult() hands the finished editor's result code and data back to the box. entries() and
 * count() read the box's items and categories lists, which are indexed by category position,
 * before and after each round-trip. One test checks that the main screen reaches the box only
 * through the box's own password.
 */
package dalvevo.ETAppLock.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.MainActivity;
import dalvevo.ETAppLock.bean.SimpleItem;
import dalvevo.open.ninekeylock.NineKeyLockStore;

@RunWith(RobolectricTestRunner.class)
public class PasswordBoxActivityTest {

	/** Runs the edit screen the box started, lets it act, and hands its result back to the box. */
	private PasswordBoxEditActivity edit(PasswordBoxActivity box) {
		// Takes the next start-for-result the box made and requires request code 1. Building from
		// that intent gives the editor whatever extras the box supplied.
		ShadowActivity.IntentForResult started = shadowOf(box).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		return Robolectric.buildActivity(PasswordBoxEditActivity.class, started.intent).setup().get();
	}

	private void returnResult(PasswordBoxActivity box, Activity edit) {
		// The editor must already have finished, since its result is handed back only once it
		// closes.
		assertTrue(edit.isFinishing());
		// Robolectric matches this intent against the one the box started to recover request code
		// 1. The box's onActivityResult then receives the editor's result code and data.
		shadowOf(box).receiveResult(new Intent(box, PasswordBoxEditActivity.class),
				shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/**
	 * Fills every field and saves. category is the spinner position, which the tests also use as
	 * the group index in the box.
	 */
	private void addEntry(PasswordBoxActivity box, String name, int category) {
		box.findViewById(R.id.add_btn).performClick();
		PasswordBoxEditActivity edit = edit(box);
		((EditText) edit.findViewById(R.id.name)).setText(name);
		((Spinner) edit.findViewById(R.id.cat)).setSelection(category);
		((EditText) edit.findViewById(R.id.no)).setText("user@example.com");
		((EditText) edit.findViewById(R.id.password)).setText("s3cret");
		edit.findViewById(R.id.ok).performClick();
		returnResult(box, edit);
	}

	private PasswordBoxEditActivity openEntry(PasswordBoxActivity box, int group) {
		ExpandableListView list = box.listView;
		// performItemClick needs a flat list position, which depends on which groups are expanded.
		// openEntry therefore relies on the group being expanded, as it is after addEntry.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		list.performItemClick(null, flat, 0);
		return edit(box);
	}

	private List entries(PasswordBoxActivity box, int group) {
		return (List) box.items.get(group);
	}

	private int count(PasswordBoxActivity box, int group) {
		// Reads the status field of the category item, which these tests expect to equal the
		// number of entries in that group.
		return ((SimpleItem) box.categories.get(group)).status;
	}

	@Test
	public void mainScreenOpensTheBoxBehindItsOwnPassword() {
		// The app password (1234), the box password (5678) and a stored pattern are all set. This
		// shows the box gate ignores both the app password and the pattern.
		MainApplication.getInstance().sp_data.edit().putString("params_password_2", "1234")
				.putString("params_password_pwd", "5678").commit();
		new NineKeyLockStore(MainApplication.getInstance().getContentResolver(), 0)
				.saveLockPattern(NineKeyLockStore.stringToPattern("0124"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_password_box_btn).performClick();
		InputPasswordNumActivity screen = Robolectric.buildActivity(InputPasswordNumActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The app-lock pattern is not offered here: the box checks its own.
		assertEquals(View.GONE, screen.findViewById(R.id.nine_lock_button).getVisibility());
		type(screen, "1234");
		// The app password is refused, so nothing is started. After emptying the field, the box
		// password starts PasswordBoxActivity.
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.passwordInput.setText("");
		type(screen, "5678");
		assertEquals(PasswordBoxActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Same keypad helper as in CoreUnlockTest: the tagged digit keys, then "ok", then an idle so
	 * the submit's effects have run.
	 */
	private static void type(InputPasswordNumActivity screen, String keys) {
		View keypad = screen.findViewById(R.id.keypadlayout);
		for (int i = 0; i < keys.length(); i++) {
			keypad.findViewWithTag(String.valueOf(keys.charAt(i))).performClick();
		}
		keypad.findViewWithTag("ok").performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void addedEntryIsListedUnderItsCategory() {
		PasswordBoxActivity box = Robolectric.buildActivity(PasswordBoxActivity.class).setup().get();
		// A new box starts with five category groups.
		assertEquals(5, box.categories.size());
		addEntry(box, "邮箱帐号", 1);

		assertEquals(1, entries(box, 1).size());
		PasswordEntry entry = (PasswordEntry) entries(box, 1).get(0);
		assertEquals("邮箱帐号", entry.name);
		assertEquals("user@example.com", entry.account);
		assertEquals("s3cret", entry.password);
		// Saving also raises the category's count to 1 and expands that group.
		assertEquals(1, count(box, 1));
		assertTrue(box.listView.isGroupExpanded(1));

		// A second box instance shows the entry was stored and not only kept in memory. Group 1 is
		// expanded before its items are read.
		PasswordBoxActivity reopened = Robolectric.buildActivity(PasswordBoxActivity.class).setup().get();
		reopened.listView.expandGroup(1);
		assertEquals(1, entries(reopened, 1).size());
	}

	@Test
	public void movingAnEntryReloadsBothCategories() {
		PasswordBoxActivity box = Robolectric.buildActivity(PasswordBoxActivity.class).setup().get();
		addEntry(box, "网银", 0);
		PasswordBoxEditActivity edit = openEntry(box, 0);
		assertEquals("网银", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		((Spinner) edit.findViewById(R.id.cat)).setSelection(2);
		edit.findViewById(R.id.ok).performClick();
		returnResult(box, edit);

		assertEquals(0, entries(box, 0).size());
		assertEquals(0, count(box, 0));
		assertEquals(1, entries(box, 2).size());
		assertEquals(1, count(box, 2));
	}

	@Test
	public void deletingAnEntryRemovesIt() {
		PasswordBoxActivity box = Robolectric.buildActivity(PasswordBoxActivity.class).setup().get();
		addEntry(box, "游戏", 3);
		PasswordBoxEditActivity edit = openEntry(box, 3);
		// The editor's delete button also ends with a result handed back to the box, after which
		// group 3 and its count are empty.
		edit.findViewById(R.id.delete).performClick();
		returnResult(box, edit);

		assertEquals(0, entries(box, 3).size());
		assertEquals(0, count(box, 3));
	}
}
