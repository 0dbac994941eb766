/*
 * Runs FileLockActivity against real files in Robolectric's storage. Locking moves files from the
 * card into the ".filelock_data" store and adds rows to the file_lock table; restoring moves them
 * back. setUp finds the storage path, writes docs/a.txt and docs/b.txt and starts the activity.
 * The click and idle helpers advance the main looper 50 ms after each action, so posted and
 * delayed work runs. Assertions compare three views of the same state: files on disk, rows read
 * through DBManager, and names shown in play_lists.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.filebrowser.FileItem;
import dalvevo.ETAppLock.util.FileUtils;

/** File lock jobs through FileLockActivity, its browser panel and its folder dialog. */
@RunWith(RobolectricTestRunner.class)
public class FileLockActivityTest {
	/**
	 * All paths hang off the storage root that FileUtils reports, so each test works on the same
	 * card layout.
	 */
	private File card;
	private File docs;
	private File store;
	private FileLockActivity activity;

	@Before
	public void setUp() throws Exception {
		// Tasks run their background part at once on the main thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// The storage path must be detected before storagePath is read; it is a static field that
		// other code reads too.
		FileUtils.detectStoragePath();
		card = new File(FileUtils.storagePath);
		docs = new File(card, "docs");
		// Locked files land here, and lockedFiles() lists this folder while leaving out the app's
		// database files.
		store = new File(card, ".filelock_data");
		write(new File(docs, "a.txt"));
		write(new File(docs, "b.txt"));
		activity = Robolectric.buildActivity(FileLockActivity.class).setup().get();
	}

	@Test
	public void locksFilesFromTheBrowserAndListsThemUnderTheirNames() {
		click(activity.findViewById(R.id.action_lock_file));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_panel).getVisibility());
		ListView browser = (ListView) activity.findViewById(R.id.file_listview);
		// Clicking a folder row enters it; idling lets its listing load before file names are
		// looked up by indexOf.
		shadowOf(browser).performItemClick(indexOf(browser, "docs"));
		idle();
		// Clicking a file row selects it, and select_button locks everything selected.
		shadowOf(browser).performItemClick(indexOf(browser, "a.txt"));
		shadowOf(browser).performItemClick(indexOf(browser, "b.txt"));
		click(activity.findViewById(R.id.select_button));

		// Both files left docs, so it is empty, while the store and the table each hold two
		// entries.
		assertEquals(0, docs.list().length);
		assertEquals(2, lockedFiles().size());
		assertEquals(2, rowCount());
		// Back goes up to the card, then closes the panel.
		click(activity.findViewById(R.id.back_button));
		click(activity.findViewById(R.id.back_button));
		assertEquals(View.GONE, activity.findViewById(R.id.lock_panel).getVisibility());
		assertEquals("[a.txt, b.txt]", shownNames().toString());
	}

	@Test
	public void restoresCheckedFilesAndRebuildsTheirFolder() {
		lockThroughBrowser("docs", "a.txt", "b.txt");
		// docs is deleted after locking, so restoring must rebuild the folder.
		docs.delete();
		ListView list = (ListView) activity.findViewById(R.id.play_lists);
		// Clicking item_file_row checks the row, and the unlock button label shows the checked
		// count.
		click(list.getChildAt(0).findViewById(R.id.item_file_row));
		click(list.getChildAt(1).findViewById(R.id.item_file_row));
		assertEquals("恢复(2)", ((TextView) activity.findViewById(R.id.action_unlock)).getText().toString());
		click(activity.findViewById(R.id.action_unlock));
		// Restore asks first; only the positive answer moves the files back.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

		assertTrue(new File(docs, "a.txt").isFile());
		assertTrue(new File(docs, "b.txt").isFile());
		assertEquals(0, lockedFiles().size());
		assertEquals(0, rowCount());
		// The toast reports how many files were restored.
		assertEquals("已恢复 2 个文件", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
	}

	@Test
	public void lockedFolderOpensInItsDialogAndRestoresItsFiles() throws Exception {
		write(new File(docs, "c.txt"));
		click(activity.findViewById(R.id.action_lock_file));
		ListView browser = (ListView) activity.findViewById(R.id.file_listview);
		// Ticking the folder's own check box selects the whole folder instead of entering it.
		click(browser.getChildAt(indexOf(browser, "docs")).findViewById(R.id.select_cb));
		click(activity.findViewById(R.id.select_button));
		// More than two files ask first.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The folder moves as a unit, so its three files sit under store/docs and the list shows
		// one row named after the folder.
		assertEquals(3, new File(store, "docs").list().length);
		closePanel();
		assertEquals("[docs]", shownNames().toString());

		openMenu(0);
		// Clicking a row opens a popup menu, and for a locked folder item 0 opens that folder's
		// dialog.
		pickMenuItem(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView inside = (ListView) dialog.findViewById(R.id.lockFileDialogList);
		assertEquals(3, inside.getAdapter().getCount());
		// These three clicks, in this order, restore every file shown in the dialog.
		click(dialog.findViewById(R.id.do_batch_btn));
		click(dialog.findViewById(R.id.select_btn));
		click(dialog.findViewById(R.id.cancelHide_btn));

		assertEquals(3, docs.list().length);
		// No rows remain in file_lock once the folder's files are back on the card.
		assertEquals(0, rowCount());
		// The folder's dialog comes back, now empty; closing it refreshes the list.
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals(0, ((ListView) again.findViewById(R.id.lockFileDialogList)).getAdapter().getCount());
		click(again.findViewById(R.id.closeDir_btn));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
		// Once closed, the folder no longer comes back after other work.
		lockThroughBrowser("docs", "a.txt");
		assertEquals("[a.txt]", shownNames().toString());
	}

	@Test
	public void itemMenuOpensByOriginalTypeAndRestoresOneFile() throws Exception {
		write(new File(docs, "p.jpg"));
		lockThroughBrowser("docs", "p.jpg");
		openMenu(0);
		pickMenuItem(0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(lockedFiles().get(0).getAbsolutePath(), view.getData().getPath());

		openMenu(0);
		// Menu item 1 restores just this file, and the dialog message names the path it was put
		// back to.
		pickMenuItem(1);
		assertTrue(new File(docs, "p.jpg").isFile());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().contains(new File(docs, "p.jpg").getAbsolutePath()));
	}

	@Test
	public void pickedImageIsLockedButNotFromInternalStorage() throws Exception {
		File photo = new File(card, "DCIM/p.jpg");
		write(photo);
		click(activity.findViewById(R.id.action_lock_file_image));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle();
		assertFalse(photo.exists());
		assertEquals(1, rowCount());

		// A file under the app's own files directory is refused: it stays in place, and the
		// file_unlocking string is shown as a toast.
		File internal = new File(activity.getFilesDir(), "q.jpg");
		write(internal);
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(internal)));
		idle();
		assertTrue(internal.exists());
		assertEquals(activity.getString(R.string.file_unlocking), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedMediaWithoutAPathColumnIsNotLocked() throws Exception {
		Uri doc = Uri.parse("content://media.documents/document/image%3A1");
		// Queries for this document Uri return one row whose getColumnIndex gives -1 for every
		// column, so no file path can be read from it.
		shadowOf(activity.getContentResolver()).setCursor(doc, new BaseCursor() {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String name) {
				return -1;
			}

			@Override
			public void close() {
			}
		});
		// Both the image and video pickers get the same path-less Uri, and neither may add a row.
		for (int action : new int[] {R.id.action_lock_file_image, R.id.action_lock_file_video}) {
			click(activity.findViewById(action));
			Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
			shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(doc));
			idle();
		}
		assertEquals(0, rowCount());
	}

	@Test
	public void pickedImageIsRefusedWhileNoCardIsMounted() throws Exception {
		File photo = new File(card, "DCIM/p.jpg");
		write(photo);
		click(activity.findViewById(R.id.action_lock_file_image));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A null storagePath acts as an unmounted card; the finally block detects it again so
		// later code sees the real path even if receiveResult throws.
		FileUtils.storagePath = null;
		try {
			shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		} finally {
			FileUtils.detectStoragePath();
		}
		assertTrue(photo.exists());
		assertEquals(activity.getString(R.string.file_unlocking), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchFindsNamesInSubfoldersButNotInTheLockStore() throws Exception {
		write(new File(docs, "sub/note.txt"));
		// A file with the same name inside the lock store must not appear among the results.
		write(new File(store, "note.txt"));
		click(activity.findViewById(R.id.action_lock_file));
		EditText keyword = (EditText) activity.findViewById(R.id.search_input);
		// The upper-case keyword still finds note.txt in a subfolder, so the search ignores case
		// and walks subfolders.
		keyword.setText("NOTE");
		click(activity.findViewById(R.id.search_button));
		ListView browser = (ListView) activity.findViewById(R.id.file_listview);
		assertEquals(1, browser.getAdapter().getCount());
		assertEquals(new File(docs, "sub/note.txt"), ((FileItem) browser.getAdapter().getItem(0)).file);
		// Leaving the results with the search button lists the folder again; back leaves the card.
		click(activity.findViewById(R.id.search_button));
		// indexOf throws if docs is missing, so this call is itself the check that the folder
		// listing came back.
		indexOf(browser, "docs");
		assertEquals("", keyword.getText().toString());
		keyword.setText("NOTE");
		click(activity.findViewById(R.id.search_button));
		// Back from a results list opened at the card root closes the panel outright.
		click(activity.findViewById(R.id.back_button));
		assertEquals(View.GONE, activity.findViewById(R.id.lock_panel).getVisibility());
	}

	/**
	 * Enters one folder directly under the card, selects the named files, locks them and closes
	 * the panel, leaving play_lists as the visible list.
	 */
	private void lockThroughBrowser(String folder, String... names) {
		click(activity.findViewById(R.id.action_lock_file));
		ListView browser = (ListView) activity.findViewById(R.id.file_listview);
		shadowOf(browser).performItemClick(indexOf(browser, folder));
		idle();
		for (String name : names)
			shadowOf(browser).performItemClick(indexOf(browser, name));
		click(activity.findViewById(R.id.select_button));
		closePanel();
	}

	private void closePanel() {
		// Each back press goes up one level or closes the panel, so it repeats until the panel is
		// hidden.
		while (activity.findViewById(R.id.lock_panel).getVisibility() == View.VISIBLE)
			click(activity.findViewById(R.id.back_button));
	}

	private void openMenu(int position) {
		shadowOf((ListView) activity.findViewById(R.id.play_lists)).performItemClick(position);
		idle();
	}

	private void pickMenuItem(int index) {
		// Popup menus are found through the application shadow; the child index follows the menu's
		// item order.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(((ViewGroup) menu.getContentView()).getChildAt(index));
	}

	static void write(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// Each file holds its own name as content, so it is never empty and parent folders are
		// created first.
		out.write(f.getName().getBytes());
		out.close();
	}

	private void idle() {
		// idleFor moves the looper clock forward 50 ms, so messages delayed within that window run
		// too, not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private void click(View v) {
		v.performClick();
		idle();
	}

	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FileItem) list.getAdapter().getItem(i)).file.getName().equals(name))
				return i;
		}
		// A name that is not listed fails the test here instead of returning -1.
		throw new AssertionError(name + " not listed");
	}

	private List<String> shownNames() {
		ListView list = (ListView) activity.findViewById(R.id.play_lists);
		List<String> names = new ArrayList<String>();
		// Only laid-out child views are read, so the result is the names actually shown on screen.
		for (int i = 0; i < list.getChildCount(); i++)
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_file_name)).getText().toString());
		return names;
	}

	private List<File> lockedFiles() {
		List<File> files = new ArrayList<File>();
		for (File f : store.listFiles())
			if (!FileUtils.isAppDbFile(f))
				files.add(f);
		return files;
	}

	private int rowCount() {
		// Every file_lock row is counted, and the cursor and database are closed each time.
		SQLiteDatabase db = new DBManager(activity).getDatabase(true);
		Cursor c = db.rawQuery("select * from file_lock", null);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}
}
