/*
 * Shows the contacts whose messages are kept by the app, with a header counting contacts and
 * stored messages, and lets the user open a chat, select contacts for deletion or add new ones.
 * Picker screens return with request code 1 and a "name<number>" list; this is parsed into
 * ApkRecords and given to MessageMigrationTask together with the handler. A chat closed with
 * RESULT_OK returns request code 2 and posts message 0 to the handler. reloadItems must run before
 * updateHeader, because the header counts the items list.
 */
package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ixvivel.LicenseManager;
import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.callback.MessageMigrationTask;
import dalvevo.ETAppLock.util.AppListHelper;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

@SuppressWarnings("rawtypes")
public class SmsLockActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener {

    /**
     * Confirm button of the multi-select bar; it starts a delete only when at least one contact is
     * selected.
     */
    Button selectAllButton;
    /**
     * The contacts backing the list. reloadItems refills this same object in place rather than
     * replacing it.
     */
    List items = new ArrayList();
    SmsLockAdapter adapter;
    private TextView countView;
    private TextView smsCountView;
    private ListView listView;
    private TextView emptyView;
    private LinearLayout normalBar;
    private LinearLayout selectBar;
    /**
     * Passed to MessageMigrationTask, and sent message 0 after a chat screen returns.
     */
    SmsLockHandler handler = new SmsLockHandler(this);
    /**
     * Shared minute-precision year/month/day format, created once with the locale that is the
     * default when the class loads.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_smslock);

	findViewById(R.id.activity_smslock_menu).setOnClickListener(this);
	findViewById(R.id.contact_list_multi).setOnClickListener(this);
	findViewById(R.id.activity_smslock_select_menu).setOnClickListener(this);
	findViewById(R.id.contact_list_multi_delete).setOnClickListener(this);
	findViewById(R.id.activity_smslock_back).setOnClickListener(this);

	countView = (TextView) findViewById(R.id.activity_smslock_count);
	smsCountView = (TextView) findViewById(R.id.activity_smslock_smscount);

	listView = (ListView) findViewById(R.id.contact_list_view);
	listView.setOnItemClickListener(this);
	listView.setOnCreateContextMenuListener(this);

	adapter = new SmsLockAdapter(this, this);
	listView.setAdapter(adapter);
	emptyView = (TextView) findViewById(R.id.empty_view);

	normalBar = (LinearLayout) findViewById(R.id.activity_smslock_action_bar);
	selectBar = (LinearLayout) findViewById(R.id.contact_list_multi);

	findViewById(R.id.contact_list_multi_cancel).setOnClickListener(this);
	findViewById(R.id.contact_select_all).setOnClickListener(this);

	selectAllButton = (Button) findViewById(R.id.contact_list_multi_select);
	selectAllButton.setOnClickListener(this);

	// The import button stays hidden unless the license reports pro.
	if (LicenseManager.getInstance(this).isPro()) {
	    View button = findViewById(R.id.activity_smslock_import);
	    button.setVisibility(View.VISIBLE);
	    button.setOnClickListener(new SmsLockClickListener(this));
	}

	// Loads the items before updateHeader counts them.
	reloadItems();
	updateHeader();

	// Apps newer than this app's own package file are offered for locking
	long installTime = 0;
	// If the package lookup fails, installTime stays 0 and the app check below is skipped.
	try {
	    ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), 0);
	    installTime = new File(info.sourceDir).lastModified();
	} catch (PackageManager.NameNotFoundException e) {
	}
	if (installTime != 0) {
	    List infos = AppListHelper.findSmsReceiverApps(this, installTime);
	    // The dialog appears only when StringUtils reports the returned app list as non-empty.
	    if (!StringUtils.isEmpty(infos)) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_notice);
		View set = getLayoutInflater().inflate(R.layout.dialog_applist, null);
		ListView listView = (ListView) set.findViewById(R.id.dialog_applist_list);
		AppCheckAdapter adapter = new AppCheckAdapter(this, this, infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		adapter.notifyDataSetChanged();
		builder.setView(set);
		// The Lock button gets the adapter so it can act on the apps the user checked; Ignore just
		// closes the dialog.
		builder.setPositiveButton(R.string.button_lock, new SmsLockBatchListener(this, adapter));
		builder.setNegativeButton(R.string.button_ignore, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	    }
	}
    }

    /**
     * Clears and refills the same list, so any holder of this list object sees the new contents.
     */
    final void reloadItems() {
	items.clear();
	List contacts = ContactSmsStore.listContacts(this, 0);
	items.addAll(contacts);
    }

    final void updateHeader() {
	countView.setText(getString(R.string.label_smslock_contact_count, items.size()));
	smsCountView.setText(getString(R.string.label_smslock_sms_count,
		MainApplication.getInstance().smsServiceStatus.selectedCount));
	// The empty view is shown only when there are no contacts.
	emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// Both menu buttons open the same options dialog, whose choices go to SmsLockOptionListener.
	case R.id.activity_smslock_menu:
	case R.id.activity_smslock_select_menu:
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.label_smslock_options);
	    builder.setItems(getResources().getTextArray(R.array.sms_menu_option), new SmsLockOptionListener(this));
	    builder.show();
	    break;
	case R.id.contact_list_multi_cancel:
	    normalBar.setVisibility(View.GONE);
	    selectBar.setVisibility(View.VISIBLE);
	    adapter.setSelectMode(false);
	    adapter.notifyDataSetChanged();
	    break;
	case R.id.contact_list_multi_select:
	    int selected = adapter.getSelectedCount();
	    if (selected > 0) {
		// Passes a null target, while the context menu's delete passes a single record.
		confirmDelete(null);
	    } else {
		showToast(R.string.msg_select_smses);
	    }
	    break;
	case R.id.contact_list_multi:
	case R.id.contact_list_multi_delete:
	    normalBar.setVisibility(View.VISIBLE);
	    selectBar.setVisibility(View.GONE);
	    adapter.setSelectMode(true);
	    adapter.notifyDataSetChanged();
	    break;
	// Toggles the checkbox inside the tapped view, then applies its new state to every entry.
	case R.id.contact_select_all:
	    CheckBox checkBox = (CheckBox) v.findViewById(R.id.select_all_checkbox);
	    checkBox.toggle();
	    adapter.setAllSelected(checkBox.isChecked());
	    break;

	case R.id.activity_smslock_back:
	    finish();
	    break;
	}
    }

    /**
     * All three pickers use request code 1, so their results are parsed the same way in
     * onActivityResult.
     */
    static void startContactPicker(SmsLockActivity activity) {
	activity.startActivityForResult(new Intent(activity, ContactListActivity.class), 1);
    }

    static void startCallLogPicker(SmsLockActivity activity) {
	activity.startActivityForResult(new Intent(activity, CallLogListActivity.class), 1);
    }

    static void startSmsPicker(SmsLockActivity activity) {
	activity.startActivityForResult(new Intent(activity, SmsListActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Results that are not RESULT_OK are ignored here but still reach super.
	if (resultCode == Activity.RESULT_OK) {
	    switch (requestCode) {
	    case 2:
		handler.sendEmptyMessage(0);
		break;
	    case 1:
		String scs = data.getStringExtra("scs");
		List adds = new ArrayList();
		if (!StringUtils.isEmpty(scs)) {
		    // Entries look like "name<number>", separated by ASCII or full-width commas/semicolons
		    String[] pieces = scs.split(",|;|，|；");
		    // For "x<123>" the name is "x" and the number is "123". The match is greedy, so
		    // "a<b><c>" gives the name "a<b>" and the number "c", and pieces that do not end in
		    // <...> are skipped. This is the same format that CallLogAdapter.buildSelectionSummary
		    // produces.
		    Pattern pt = Pattern.compile("(.*)<(.+)>$");
		    for (String piece : pieces) {
			Matcher m = pt.matcher(piece);
			if (m.find()) {
			    // The input "<123>" gives a record with an empty name.
			    ApkRecord sc = new ApkRecord(0, m.group(1), m.group(2));
			    adds.add(sc);
			}
		    }
		}
		// The task merges unless the result explicitly sets "import" to false.
		boolean merge = data.getBooleanExtra("import", true);
		// The task runs even when no piece matched, and then receives an empty array.
		new MessageMigrationTask(this, handler, false, merge).execute((ApkRecord[]) adds.toArray(new ApkRecord[] {}));
		break;
	    }
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes both fields to SmsLockAddListener, which can read their text when Add is tapped.
     */
    static void showAddContactDialog(SmsLockActivity activity) {
	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	builder.setTitle(R.string.label_smslock_options);
	View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_contact, null);
	EditText numberText = (EditText) view.findViewById(R.id.dialog_add_number);
	EditText nameText = (EditText) view.findViewById(R.id.item_name);
	builder.setView(view);
	builder.setPositiveButton(R.string.button_add, new SmsLockAddListener(activity, numberText, nameText));
	builder.setNegativeButton(R.string.button_cancel, null);
	builder.show();
    }

    static void showImportDialog(SmsLockActivity activity, String name, String number) {
	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	builder.setTitle(R.string.label_notice);
	View view = activity.getLayoutInflater().inflate(R.layout.dialog_import_sms, null);
	builder.setView(view);
	CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
	// Passes the dialog's checkbox along with the name and number, so the listener can read its
	// state when OK is tapped.
	builder.setPositiveButton(R.string.button_ok, new SmsLockImportListener(activity, checkBox, name, number));
	builder.setNegativeButton(R.string.button_cancel, null);
	builder.create().show();
    }

    private void confirmDelete(ApkRecord target) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(R.string.label_notice);
	builder.setMessage(R.string.msg_delete_contacts);
	builder.setPositiveButton(R.string.button_ok, new SmsLockConfirmListener(this, target));
	builder.setNegativeButton(R.string.button_cancel, null);
	AlertDialog dialog = builder.create();
	dialog.show();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
	ApkRecord target = adapter.getEntry(position);
	// In select mode a tap toggles both the row checkbox and the record's selected flag, then
	// refreshes the title; otherwise it opens the chat.
	if (adapter.isSelectMode()) {
	    CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
	    checkBox.toggle();
	    target.setSelected(!target.isSelected());
	    adapter.refreshTitle();
	} else {
	    openChat(target);
	}
    }

    /**
     * Opens the chat with request code 2, then sets a non-zero count on the record to 0 locally
     * and redraws, without reloading the list.
     */
    private void openChat(ApkRecord record) {
	Intent intent = new Intent(this, ChatActivity.class);
	intent.putExtra("sc", record);
	startActivityForResult(intent, 2);
	if (record.getCount() > 0) {
	    record.setCount(0);
	    adapter.notifyDataSetChanged();
	}
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
	    ContextMenu.ContextMenuInfo menuInfo) {
	menu.setHeaderTitle(R.string.label_option);
	if (v.getId() == R.id.contact_list_view) {
	    // Menu ids 30 to 33 open the chat, rename, call and delete, in that order.
	    menu.add(Menu.NONE, 30, 0, R.string.button_chat);
	    menu.add(Menu.NONE, 31, 0, R.string.button_rename);
	    menu.add(Menu.NONE, 32, 0, R.string.button_call);
	    menu.add(Menu.NONE, 33, 0, R.string.button_delete);
	}
	super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
	// Only ids 30 to 39 are handled; 30 and any other id in the range fall through to opening the
	// chat.
	if (item.getItemId() >= 30 && item.getItemId() <= 39) {
	    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
		    .getMenuInfo();
	    final ApkRecord target = adapter.getEntry(menuInfo.position);

	    switch (item.getItemId()) {
	    case 31:
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_notice);
		builder.setMessage(getString(R.string.msg_rename_sms, target.getDisplayName()));
		// Option 31 asks for confirmation, showing the record's display name, before
		// SmsLockDeleteListener runs.
		builder.setPositiveButton(R.string.button_ok, new SmsLockDeleteListener(this, target));
		builder.setNegativeButton(R.string.button_cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
		break;
	    case 32:
		NotificationUtils.dialPhone(this, target.getPath());
		break;
	    case 33:
		confirmDelete(target);
		break;
	    default:
		openChat(target);
		break;
	    }
	    return super.onContextItemSelected(item);
	}
	return super.onContextItemSelected(item);
    }

}
