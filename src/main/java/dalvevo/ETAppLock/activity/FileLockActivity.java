/*
 * Lists the files held in hidden ".filelock_data" folders on primary and removable storage, and
 * lets the user lock more files or open and restore locked ones. onCreate wires the views and
 * creates a missing data folder on each removable volume. onResume fills the shared fileItems list
 * through reloadFiles, and updateCounts keeps the totals and the list/empty panels in step with
 * it. New files are locked either through the FileBrowser panel or through an image or video
 * picker whose result goes to FileLockTask. The static helpers let the listener and adapter
 * classes in this package reach the activity's private members and dialogs.
 */
package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.ixvivel.LicenseManager;
import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.widget.ActionMenu;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.filebrowser.FileBrowser;
import dalvevo.ETAppLock.filebrowser.FileItem;
import dalvevo.ETAppLock.filebrowser.FileLockTask;
import dalvevo.ETAppLock.filebrowser.FileNameComparator;
import dalvevo.ETAppLock.util.FileUtils;
import dalvevo.ETAppLock.util.StringUtils;
import dalvevo.open.menu.MenuItem2;

public class FileLockActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Built lazily in showLockPanel and set to null in onPause, so the back-key handling in
	 * onKeyDown only applies while a panel object exists.
	 */
	FileBrowser lockPanel;
	private View lockContainer;
	private View listContainer;
	Button unlockAllButton;
	
	private TextView fileCountLabel;
	private TextView folderCountLabel;
	/**
	 * Holds the folder whose dialog is open, set by showFolderDialog and reset through
	 * clearSelectedItem.
	 */
	FileItem selectedItem;
	
	private ListView fileListView;
	/**
	 * reloadFiles clears and refills this same list object rather than replacing it, and
	 * updateCounts reads it.
	 */
	List<FileItem> fileItems = new ArrayList();
	FileListAdapter adapter;
	FileLockHandler taskCallback;

	/**
	 * The adapter and task callback are built before onCreate, so they hold the activity before
	 * any view exists; onCreate later attaches the adapter to the list view.
	 */
	public FileLockActivity() {
		adapter = new FileListAdapter(this);
		taskCallback = new FileLockHandler(this);
	}

	/**
	 * Static accessor so the helper classes can reset the selection.
	 */
	static void clearSelectedItem(FileLockActivity activity) {
		activity.selectedItem = null;
	}

	public void onResume() {
		// An empty list triggers a full rescan, which also happens on every resume while nothing
		// is locked; otherwise only the counts and panels are refreshed.
		if (fileItems.size() == 0)
			reloadFiles();
		else
			updateCounts();
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press, not auto-repeats, is handled, and only while the lock panel
		// is visible; returning true consumes the key so the activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 &&
				lockPanel != null &&
				lockContainer.getVisibility() == View.VISIBLE) {
			FileBrowser browser = lockPanel;
			// At the browser root, back closes the panel; deeper in, it calls reset on the browser
			// instead.
			if (browser.isAtRoot())
				showLockPanel(false);
			else
				browser.reset();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	final void reloadFiles() {
		// The primary data folder is scanned with clear set to true so the list restarts; each
		// removable volume is then appended with clear set to false. With two removable paths that
		// is three scans and a single clear.
		File dataDir = new File(FileUtils.storagePath+File.separator+".filelock_data");
		scanDirectory(dataDir, fileItems, true);
		if (!StringUtils.isEmpty(MainApplication.getInstance().otherSds)) {
			for (String path : MainApplication.getInstance().otherSds) {
				scanDirectory(new File(path+File.separator+".filelock_data"), fileItems, false);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			adapter.updateTitle();
		}
		updateCounts();
	}
	
	private void updateCounts() {
		int fileCount = 0;
		int folderCount = 0;
		if (fileItems.size() > 0) {
			for (Iterator it = fileItems.iterator(); it.hasNext();) {
				FileItem fileItem = (FileItem)it.next();
				if (fileItem.file.isDirectory())
					folderCount++;
				else
					fileCount++;
			}
		}
		// For example, 3 files and 2 non-empty folders put 3 and 2 into the two format strings.
		fileCountLabel.setText(getString(R.string.file_total_files, fileCount));
		folderCountLabel.setText(getString(R.string.file_total_folders, folderCount));
		if (fileItems.size() == 0) {
			findViewById(R.id.list_panel).setVisibility(View.GONE);
			findViewById(R.id.list_empty).setVisibility(View.VISIBLE);
		} else {
			// The panel is switched back and the title refreshed only when it was hidden, so
			// repeated calls with items don't redo the title.
			if (findViewById(R.id.list_panel).getVisibility() == View.GONE) {
				findViewById(R.id.list_panel).setVisibility(View.VISIBLE);
				findViewById(R.id.list_empty).setVisibility(View.GONE);
				adapter.updateTitle();
			}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_file_lock);
		
		MainApplication mainApp = MainApplication.getInstance();
		// Called for its effect; the returned value is not used.
		FileUtils.getAppLockDataDir();
		// Removable paths are fetched on each onCreate and stored on the application object, where
		// reloadFiles reads them.
		mainApp.otherSds = FileUtils.getRemovableStoragePaths();
		if (mainApp.otherSds != null) {
			for (String path : mainApp.otherSds) {
				File dir = new File(path+File.separator+".filelock_data");
				if (!dir.exists())
					dir.mkdirs();
			}
		}
		
		findViewById(R.id.action_lock_file).setOnClickListener(this);
		findViewById(R.id.action_lock_file_image).setOnClickListener(this);
		findViewById(R.id.action_lock_file_video).setOnClickListener(this);
		findViewById(R.id.action_back).setOnClickListener(this);
		unlockAllButton = (Button)findViewById(R.id.action_unlock);
		unlockAllButton.setOnClickListener(this);
		findViewById(R.id.checkbox_select_all).setOnClickListener(this);
		lockContainer = findViewById(R.id.lock_panel);
		listContainer = findViewById(R.id.list_container);
		
		fileCountLabel = (TextView)findViewById(R.id.label_file_count);
		folderCountLabel = (TextView)findViewById(R.id.label_folder_count);
		
		fileListView = (ListView)findViewById(R.id.play_lists);
		fileListView.setOnItemClickListener(this);
		fileListView.setAdapter(adapter);
		
		LicenseManager licenseManager = LicenseManager.getInstance(this);
		// The settings entry is made visible and clickable only when the license manager enables
		// it; otherwise it keeps the layout's visibility.
		if (licenseManager.isEntryEnabled()) {
			View settingsView = findViewById(R.id.action_settings);
			settingsView.setVisibility(View.VISIBLE);
			settingsView.setOnClickListener(new FileLockSettingsClickListener(this));
		}
	}

	public void onPause() {
		// Dropping the browser here means the next showLockPanel(true) builds a new one; until
		// then onKeyDown passes back presses to the superclass.
		lockPanel = null;
		super.onPause();
	}
	
	public final void showLockPanel(boolean show) {
		if (show) {
			if (lockPanel == null) {
				lockPanel = new FileBrowser(this, lockContainer, new FileLockActionListener(this));
			}
			// The browser is reloaded with null each time the panel is shown, not only when it is
			// first created.
			lockPanel.loadDirectory(null);
			lockContainer.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		} else {
			lockContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Adds the entries of directory as FileItems, skipping app database files and empty folders,
	 * then sorts the whole list, including entries from earlier calls. When listFiles returns
	 * null, because the path is not a readable directory, only the optional clear and the sort
	 * happen.
	 */
	private static void scanDirectory(File directory, List fileList, boolean clear) {
		if (clear)
			fileList.clear();
		File[] subFiles = directory.listFiles();
		File subFile;
		if (subFiles != null) {
			for (int i = 0; i < subFiles.length; i++) {
				subFile = subFiles[i];
				if (FileUtils.isAppDbFile(subFile))
					continue;
				if (fileList.contains(subFile))
					continue;
				if (subFile.isDirectory()) {
					// empty folders are not listed
					File[] files = subFile.listFiles();
					// A folder whose listing fails also yields null and is skipped like an empty
					// one.
					if (files != null && files.length != 0)
						fileList.add(new FileItem(subFile));
				} else {
					fileList.add(new FileItem(subFile));
				}
			}
		}
		sortFiles(fileList);
	}
	
	/**
	 * Any exception from the comparator is swallowed, so a failed sort never reaches the caller.
	 */
	static void sortFiles(List files) {
		try {
			Collections.sort(files, new FileNameComparator());
			return;
		}
		catch (Exception exception) {}
	}

	
	public void onClick(View view) {
		int viewId = view.getId();
		final BaseActivity activity = this;
		switch (viewId) {
		case R.id.action_back:
			finish();
			break;
		case R.id.action_lock_file:
			showLockPanel(true);
			break;
		case R.id.action_lock_file_image:
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_GET_CONTENT);
			// Request codes 104 (image) and 105 (video) must match the cases in onActivityResult.
			activity.startActivityForResult(imageIntent, 104);
			break;
		case R.id.action_lock_file_video:
			Intent videoIntent = new Intent();
			videoIntent.setType("video/*");
			videoIntent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(videoIntent, 105);
			break;
		case R.id.action_unlock:
			// With nothing selected only a toast is shown. Otherwise a confirmation with the count
			// is shown and the work is left to FileLockFolderListener.
			int selectedFileCount = adapter.getSelectedCount();
			if (selectedFileCount == 0) {
				showToast(R.string.file_msg_file_unselected);
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage(getString(R.string.file_alert_message, selectedFileCount));
				dialogBuilder.setTitle(R.string.process);
				dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				dialogBuilder.setPositiveButton(R.string.ok, new FileLockFolderListener(this));
				dialogBuilder.setNegativeButton(R.string.cancel, null);
				dialogBuilder.create().show();
			}
			break;
		case R.id.checkbox_select_all:
			// The checkbox inside the clicked view is toggled by hand, and its new state decides
			// whether selectAll selects or clears.
			CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox_select_all_top);
			checkbox.toggle();
			adapter.selectAll(checkbox.isChecked());
			break;
		}
	}

	/**
	 * The path is taken from the MediaStore DATA column when the provider returns a row with that
	 * column, else from the URI path. Files on internal paths are refused with a toast, and only existing files are
	 * handed to FileLockTask, which reports back through taskCallback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File file = null;
		Uri uri;
		String path;
		Cursor cursor;
		// Cancelled picks and unknown request codes fall through to the superclass call.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 104:
				uri = data == null ? null : data.getData();
				if (uri != null) {
					cursor = getContentResolver().query(uri, null, null, null, null);
					// The DATA column is used only when the cursor exists, has at least one row
					// and has that column; otherwise the URI path is used.
					if (cursor != null && cursor.getCount() > 0 && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
						cursor.moveToFirst();
						path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					} else {
						path = uri.getPath();
					}
					if (cursor != null) cursor.close();
					if(path != null){
						file = new File(path);
					} else {
						break;
					}
					// Here an internal path returns straight away; the video case breaks and
					// reaches the superclass call instead.
					if(FileUtils.isInternalPath(path)) {
						showToast(R.string.file_unlocking);
						return;
					}
					if (file.exists()) {
						// The single picked file is wrapped in a one-element array for execute.
						FileLockTask task = new FileLockTask(this, true, 1, null, taskCallback);
						task.execute(new File[]{file});
					}
					return;
				}
				break;
			case 105:
				uri = data == null ? null : data.getData();
				if (uri != null) {
					cursor = getContentResolver().query(uri, null, null, null, null);
					if (cursor != null && cursor.getCount() > 0 && cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA) >= 0) {
						cursor.moveToFirst();
						path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
					} else {
						path = uri.getPath();
					}
					if (cursor != null) cursor.close();
					if(path != null){
						file = new File(path);
					} else {
						break;
					}
					if(FileUtils.isInternalPath(path)) {
						showToast(R.string.file_unlocking);
						break;
					}
					if (file.exists()) {
						FileLockTask task = new FileLockTask(this, true, 1, null, taskCallback);
						task.execute(new File[]{file});
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	static String readDisplayName(FileLockActivity activity, FileItem fileItem) {
		return activity.getFileDisplayName(fileItem);
	}
	
	// Looks up the original name of a locked file by its stored name
	private synchronized String getFileDisplayName(FileItem fileItem) {
		// This default is returned when no row matches the stored name.
		String displayName = getString(R.string.unknown_filename);
		DBManager dbManager = new DBManager(this);
		SQLiteDatabase db = dbManager.getDatabase(true);
		// The on-disk name is matched against file_name_special, and the first row's file_name is
		// returned. A new DBManager is opened and closed per call, and synchronized makes
		// concurrent callers wait on the activity.
		Cursor cursor = db.query("file_lock", new String[] {"file_name"}, 
				"file_name_special=?", 
				new String[] {fileItem.file.getName()}, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			displayName = cursor.getString(cursor.getColumnIndex("file_name"));
		}
		cursor.close();
		db.close();
		return displayName;
	}
	
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Menus opened from the main list pass a null dialog.
		FileItem fileItem = adapter.getFileItem(position);
		showFileMenu(view, fileItem, null);
	}

	static void popupFileMenu(FileLockActivity activity, View downView, FileItem fileItem, Dialog dialog) {
		activity.showFileMenu(downView, fileItem, dialog);
	}

	/**
	 * Open comes first and restore second. The dialog is null when the menu is opened from the
	 * main list.
	 */
	private void showFileMenu(View downView, FileItem fileItem, Dialog dialog) {
		MenuItem2 menuItem1 = new MenuItem2();
		menuItem1.title = getString(R.string.file_menu_open);
		menuItem1.icon = getResources().getDrawable(R.drawable.action_reset);
		MenuItem2 menuItem2 = new MenuItem2();
		menuItem2.title = getString(R.string.file_menu_restore);
		menuItem2.icon = getResources().getDrawable(R.drawable.action_delete);
		
		ActionMenu menu = new ActionMenu(this);
		// The listener receives the item and the dialog, so its actions can tell whether the menu
		// came from a folder dialog.
		menu.actionListener = new FileLockItemActionListener(this, fileItem, dialog);
		menu.addItem(menuItem1);
		menu.addItem(menuItem2);
		menu.show(downView);
	}

	/**
	 * Each element must be a File, or the cast throws a ClassCastException; the array keeps the
	 * list's order.
	 */
	static File[] toFileArray(List list) {
		File[] files = new File[list.size()];
		for (int i = 0; i < list.size(); i++) {
			files[i] = (File) list.get(i);
		}
		return files;
	}

	// Shows the contents of a locked folder in a dialog
	static void showFolderDialog(FileLockActivity activity, FileItem folderItem) {
		View view = LayoutInflater.from(activity).inflate(2130903072, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		Dialog dialog = builder.create();
		dialog.show();
		// Recorded so the helper listeners know which folder is open.
		activity.selectedItem = folderItem;
		TextView titleLabel = (TextView) view.findViewById(2131361954);
		TextView countLabel = (TextView) view.findViewById(2131361955);
		ListView folderListView = (ListView) view.findViewById(2131361963);
		List folderItems = new ArrayList();
		FileLockListAdapter folderAdapter = new FileLockListAdapter(activity, folderItems, dialog);
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(folderAdapter);
		// The folder contents use the same filters as the main list: database files and empty
		// subfolders are left out.
		scanDirectory(new File(folderItem.file.getAbsolutePath()), folderItems, true);
		sortFiles(folderItems);
		titleLabel.setText(activity.getString(2131230841, folderItem.file.getName()));
		countLabel.setText(activity.getString(2131230842, folderItems.size()));
		// The adapter was attached while the list was still empty, so it has to be told about the
		// scanned items.
		folderAdapter.notifyDataSetChanged();
		LinearLayout normalBar = (LinearLayout) view.findViewById(2131361956);
		LinearLayout editBar = (LinearLayout) view.findViewById(2131361959);
		Button editButton = (Button) view.findViewById(2131361957);
		Button closeButton = (Button) view.findViewById(2131361958);
		Button actionButton = (Button) view.findViewById(2131361960);
		Button listActionButton = (Button) view.findViewById(2131361961);
		Button backButton = (Button) view.findViewById(2131361962);
		// The edit and back listeners take the two bars in opposite order, one showing the edit
		// bar and hiding the normal bar and the other undoing it.
		editButton.setOnClickListener(new FileLockSelectModeListener(activity, editBar, normalBar, folderAdapter));
		closeButton.setOnClickListener(new FileLockDialogCancelListener(activity, dialog));
		actionButton.setOnClickListener(new FileLockDeleteListener(activity, folderAdapter, dialog));
		listActionButton.setOnClickListener(new FileLockSelectAllListener(activity, folderAdapter));
		backButton.setOnClickListener(new FileLockDeselectModeListener(activity, normalBar, editBar, folderAdapter));
	}

	/**
	 * The MIME type comes from the name argument, not the stored file name, so the display name
	 * decides which viewer is offered; FLAG_ACTIVITY_NEW_TASK starts the viewer in a new task.
	 */
	static void openFile(FileLockActivity activity, FileItem fileItem, String name) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(fileItem.file), FileUtils.getMimeType(name));
		activity.startActivity(intent);
	}

	/**
	 * The text is inserted into a format string, and the only button just dismisses the dialog.
	 */
	static void showNoticeDialog(FileLockActivity activity, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(2131230833);
		builder.setMessage(activity.getString(2131230834, text));
		builder.setNegativeButton(R.string.ok, null);
		builder.create().show();
	}
}
