/*
 * Lists the lock types in a grid: two built-in entries first, then the rows of the plug table,
 * each marked by whether its package is installed. Tapping an entry opens an ActionMenu whose
 * PlugInstallCallback gets the plug and its position. From the chosen option, handlePlugOption
 * sets the entry as lock type through openPlug, starts a download or the info screen, or
 * uninstalls. PlugActivityHandler, a package add/remove receiver and PlugUpdateTask all work with
 * this activity. Handler message 0 is sent whenever the lock type or the set of plugs may have
 * changed.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvivel.AdHelper;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.widget.ActionMenu;
import dalvevo.ETAppLock.bean.SelectionCounter;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.password.SetNineLockPasswordActivity;
import dalvevo.ETAppLock.plug.PlugBean;
import dalvevo.ETAppLock.plug.PlugInfoActivity;
import dalvevo.ETAppLock.plug.PlugUpdateTask;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.open.menu.MenuItem2;
import dalvevo.open.ninekeylock.NineKeyLockStore;

/**
 * 解锁方式（插件）列表：两种内置方式在前，其后是插件表中的插件。
 */
public class PlugActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	PlugListAdapter plugAdapter;
	/**
	 * Positions 0 and 1 are always the built-in types. onItemClick and handlePlugOption rely on
	 * that order.
	 */
	List<PlugBean> plugList = new ArrayList<PlugBean>();
	private PlugActivityHandler handler;
	private PackageChangeReceiver packageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_plug);
		findViewById(R.id.back_btn).setOnClickListener(this);

		// The manager button appears only when g.a(this).q() returns true. The same call gates the
		// points prompt in handlePlugOption.
		if (com.ixvivel.g.a((Context) this).q()) {
			View manager = findViewById(R.id.plug_manager_btn);
			manager.setVisibility(View.VISIBLE);
			manager.setOnClickListener(new ManagerClickListener(this));
		}

		// Status and list are filled before the adapter is created, so the grid has data as soon
		// as the adapter is attached.
		updatePlugStatus();
		loadPlugs();
		plugAdapter = new PlugListAdapter(this);
		GridView grid = (GridView) findViewById(R.id.main_plugList);
		grid.setAdapter(plugAdapter);
		grid.setOnItemClickListener(this);

		handler = new PlugActivityHandler(this);
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" data URI. Without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);

		// Started last, once the handler it is given exists.
		new PlugUpdateTask(this, handler).execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; the manager button has its own.
		finish();
	}

	/**
	 * Shows the lock type in use.
	 */
	void updatePlugStatus() {
		((TextView) findViewById(R.id.plug_status_tv)).setText(getString(R.string.plug_in_use,
				MainApplication.getInstance().lockServiceStatus.title));
	}

	/**
	 * The two built-in types at positions 0 and 1, then the rows of the plug table; secured marks
	 * an installed plug, unlocked the type in use.
	 */
	void loadPlugs() {
		plugList.clear();
		// Defaults to the number lock. The value is compared with each entry's package name to
		// mark the type in use.
		String type = MainApplication.getInstance().sp_data.getString("params_password_type", "params_password_num");
		// The first two entries of lock_type name the built-ins. openPlug reads the same array for
		// its titles.
		CharSequence[] names = getResources().getTextArray(R.array.lock_type);

		PlugBean num = new PlugBean();
		num.setPackageName("params_password_num");
		num.setName(names[0].toString());
		num.setMemo(getString(R.string.plug_num_memo));
		num.setSecured(true);
		num.setUnlocked(type.equals("params_password_num"));
		plugList.add(num);

		PlugBean nine = new PlugBean();
		nine.setPackageName("params_password_nineLock");
		nine.setName(names[1].toString());
		nine.setMemo(getString(R.string.plug_nine_memo));
		nine.setSecured(true);
		nine.setUnlocked(type.equals("params_password_nineLock"));
		plugList.add(nine);

		DBManager helper = new DBManager(this);
		SQLiteDatabase db = helper.getDatabase(true);
		// Ordered by id, so grid positions from 2 on follow table order.
		Cursor c = db.query("plug", new String[] { "id", "package_name", "class_name", "name", "memo",
				"file_size", "file_url", "image" }, null, null, null, null, "id");
		while (c.moveToNext()) {
			PlugBean plug = new PlugBean();
			plug.setId(c.getInt(0));
			plug.setPackageName(c.getString(1));
			plug.setClassName(c.getString(2));
			plug.setName(c.getString(3));
			plug.setMemo(c.getString(4));
			plug.setFileSize(c.getString(5));
			plug.setFileUrl(c.getString(6));
			byte[] image = c.getBlob(7);
			if (image != null) {
				// decodeByteArray returns null for bytes it cannot decode, which leaves the plug
				// without a bitmap.
				plug.setImage(BitmapFactory.decodeByteArray(image, 0, image.length));
			}
			// For plug rows, "installed" decides between use and download and whether uninstall is
			// offered.
			plug.setSecured(NotificationUtils.isPackageInstalled(this, plug.getPackageName()));
			// openPlug stores the bare package name as the type, so a plug row matches when its
			// package equals that value.
			plug.setUnlocked(plug.getPackageName().equals(type));
			plugList.add(plug);
		}
		c.close();
		db.close();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PlugBean plug = plugList.get(position);
		// Built-ins count as usable without any install check.
		boolean usable = position < 2 || plug.isSecured();
		ActionMenu menu = new ActionMenu(this);
		menu.listener = new PlugInstallCallback(this, plug, position);
		menu.addItem(menuItem(usable ? R.string.plug_use : R.string.plug_download,
				usable ? R.drawable.plug_use : R.drawable.plug_pop_item_download));
		menu.addItem(menuItem(R.string.plug_info, R.drawable.plug_pop_item_info));
		// Uninstall is offered only for installed plugs, never for the built-ins.
		if (position >= 2 && plug.isSecured()) {
			menu.addItem(menuItem(R.string.plug_uninstall, R.drawable.plug_pop_item_cancel));
		}
		menu.show(view);
	}

	private MenuItem2 menuItem(int title, int icon) {
		MenuItem2 item = new MenuItem2();
		item.title = getString(title);
		item.icon = getResources().getDrawable(icon);
		return item;
	}

	/**
	 * Option 0 uses the plug (or downloads one not installed), 1 shows its info, 2 uninstalls it.
	 */
	void handlePlugOption(PlugBean plug, int position, int option) {
		switch (option) {
		case 0:
			// The number lock is applied at once. The pattern lock first needs a saved pattern,
			// which NineKeyLockStore checks.
			if (position == 0) {
				openPlug(plug.getPackageName(), plug.getClassName(), plug.getName(), plug.getMemo());
			} else if (position == 1) {
				if (new NineKeyLockStore(getContentResolver(), 0).isPasswordSet()) {
					openPlug(plug.getPackageName(), plug.getClassName(), plug.getName(), plug.getMemo());
				} else {
					// The pattern screen makes the pattern the lock type once it is saved.
					Intent intent = new Intent(this, SetNineLockPasswordActivity.class);
					intent.putExtra("isFromPlug", true);
					// Request 200 rebuilds the list on return, whatever the result code.
					startActivityForResult(intent, 200);
				}
			} else if (!plug.isSecured()) {
				// Not installed: file_url is opened by whatever app handles ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(plug.getFileUrl())));
			} else {
				MainApplication app = MainApplication.getInstance();
				// An installed plug goes straight to openPlug unless all four of these hold:
				// g.a(this).q() is true, params_isAllFunctionOpen is not set, nothing true is
				// stored under the plug's package name, and the package is not
				// dalvevo.ETCalculator. In that case the points query runs and PlugPromptCallback
				// takes over.
				if (com.ixvivel.g.a((Context) this).q() && !app.sp_data.getBoolean("params_isAllFunctionOpen", false)
						&& !app.sp_data.getBoolean(plug.getPackageName(), false)
						&& !plug.getPackageName().equals("dalvevo.ETCalculator")) {
					AdHelper.getInstance(this).queryPoints(new PlugPromptCallback(this, plug));
				} else {
					openPlug(plug.getPackageName(), plug.getClassName(), plug.getName(), plug.getMemo());
				}
			}
			break;
		case 1:
			Intent info = new Intent(this, PlugInfoActivity.class);
			info.putExtra("plug", plug);
			// Request 1 rebuilds the list only when the info screen returns RESULT_OK.
			startActivityForResult(info, 1);
			break;
		case 2:
			// No result is awaited here. The package-removed broadcast registered in onCreate is
			// what reaches this activity afterwards.
			NotificationUtils.uninstallApp(this, plug.getPackageName());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 || (requestCode == 1 && resultCode == RESULT_OK)) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Makes the plug the lock type in use, as PlugInfoActivity.applyLockType does, and re-lists.
	 */
	void openPlug(String pkg, String cls, String name, String memo) {
		MainApplication app = MainApplication.getInstance();
		SelectionCounter ss = app.lockServiceStatus;
		CharSequence[] names = getResources().getTextArray(R.array.lock_type);
		if (pkg.equals("params_password_num")) {
			ss.title = names[0].toString();
			// subtitle holds the bare key for the built-ins and "package/class" for plugs, e.g.
			// pkg "a.b" and class "a.b.C" give "a.b/a.b.C".
			ss.subtitle = pkg;
		} else if (pkg.equals("params_password_nineLock")) {
			ss.title = names[1].toString();
			ss.subtitle = pkg;
		} else {
			ss.title = name;
			ss.subtitle = pkg + "/" + cls;
		}
		// commit writes before it returns, so the rebuild requested below reads the new
		// params_password_type.
		app.sp_data.edit().putString("params_password_type", pkg).commit();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_lock_setting_success);
		builder.setMessage(memo);
		// The memo is the dialog body. For plugs it is the memo column of the table, and for the
		// built-ins a string resource.
		builder.setPositiveButton(R.string.text_ok, null);
		builder.show();

		// The same message 0 is sent when the pattern screen and the info screen return.
		handler.sendEmptyMessage(0);
	}
}
