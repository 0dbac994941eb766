/*
 * Lists the contacts kept under call-lock type 1 in ContactSmsStore, with a total count, the
 * service's selected count and an empty-state view. New contacts arrive from a picker screen or
 * typed input; the picker result is parsed here and handed to CallLogSyncTask together with
 * handler. Selection mode on the adapter decides whether a row tap toggles its checkbox or opens
 * CallActivity for that contact. Deletion and removal go through confirmation dialogs whose
 * listeners do the work.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import dalvevo.ETAppLock.calllog.CallLogSyncTask;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

public class CallLockActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
	List items = new ArrayList();
	private TextView totalLabel;
	private TextView serviceLabel;
	private ListView listView;
	CallLockAdapter adapter;
	private TextView emptyView;
	/**
	 * Given to CallLogSyncTask and sent message 0 when a contact's detail screen reports changes.
	 */
	CallLockHandler handler = new CallLockHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_lock_activity);

		findViewById(R.id.button_add).setOnClickListener(this);
		findViewById(R.id.add_call).setOnClickListener(this);
		findViewById(R.id.button_add_empty).setOnClickListener(this);
		findViewById(R.id.add_call_empty).setOnClickListener(this);
		findViewById(R.id.button_left).setOnClickListener(this);
		totalLabel = (TextView) findViewById(R.id.total_label);
		serviceLabel = (TextView) findViewById(R.id.service_label);

		listView = (ListView) findViewById(R.id.contact_list);

		listView.setOnItemClickListener(this);

		listView.setOnCreateContextMenuListener(this);

		adapter = new CallLockAdapter(this, this);

		listView.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.empty_view);
		normalToolbar = (LinearLayout) findViewById(R.id.action_normal);
		editToolbar = (LinearLayout) findViewById(R.id.add_call);

		findViewById(R.id.action_edit_toggle).setOnClickListener(this);
		findViewById(R.id.action_edit).setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.button_right);
		actionButton.setOnClickListener(this);

		// Items must be loaded before refreshView, which reads their count.
		loadItems();
		refreshView();
		if (LicenseManager.getInstance(this).isValid()) {
			View buyView = findViewById(R.id.top_buy_call);
			buyView.setVisibility(View.VISIBLE);
			buyView.setOnClickListener(new CallLockClickListener(this));
		}
	}

	/**
	 * Refills the existing list object in place rather than replacing it, so anything holding this
	 * reference sees the new contents.
	 */
	final void loadItems() {
		items.clear();
		items.addAll(ContactSmsStore.listContacts(this, 1));
	}

	final void refreshView() {
		totalLabel.setText(getString(R.string.call_lock_total_label, items.size()));
		serviceLabel.setText(getString(R.string.call_service_status, MainApplication.getInstance().callServiceStatus.selectedCount));
		// The empty view shows exactly when there are no contacts.
		emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
		adapter.updateSelectionCount();
	}

	LinearLayout normalToolbar;
	LinearLayout editToolbar;
	Button actionButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;

			case R.id.button_left:
				finish();
				break;

			case R.id.button_add_empty:
			case R.id.button_add:
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.call_part);
				// Picking an entry is handled by CallLockMenuListener.
				dialog.setItems(getResources().getTextArray(R.array.call_lock_menu), new CallLockMenuListener(this));
				dialog.show();
				break;

			case R.id.action_edit:
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				checkBox.toggle();
				adapter.setAllSelected(checkBox.isChecked());
				break;

			case R.id.action_edit_toggle:
				// Hides action_normal, shows add_call and turns the adapter's selection mode off.
				// The add_call and add_call_empty case below reverses all three.
				normalToolbar.setVisibility(View.GONE);
				editToolbar.setVisibility(View.VISIBLE);
				adapter.setSelectionMode(false);
				adapter.notifyDataSetChanged();
				break;

			case R.id.add_call:
			case R.id.add_call_empty:
				normalToolbar.setVisibility(View.VISIBLE);
				editToolbar.setVisibility(View.GONE);
				adapter.setSelectionMode(true);
				adapter.notifyDataSetChanged();
				break;

			case R.id.button_right:
				if (adapter.countSelected() > 0) {
					confirmDelete(null);
				} else {
					showToast(R.string.select_none);
				}
				break;
		}
	}

	/**
	 * All three pickers use request code 1 and type 1, so their results share the parsing branch
	 * in onActivityResult.
	 */
	final void openContactList() {
		Intent intent = new Intent(this, ContactListActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 1);
	}

	final void openCallLogList() {
		Intent intent = new Intent(this, CallLogListActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 1);
	}

	final void openSmsList() {
		Intent intent = new Intent(this, SmsListActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored apart from the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					String scs = data.getStringExtra("scs");
					List selected = new ArrayList();
					if (!StringUtils.isEmpty(scs)) {
						// Splits on ASCII and full-width commas and semicolons. Each entry must
						// end in "<number>"; text before the "<" becomes the name. For example,
						// "Ann<123>,<456>,789" yields Ann/123 and an empty name with 456, and
						// "789" is dropped. Because the first group is greedy, "a<b<c>" gives name
						// "a<b" and number "c".
						String[] contacts = scs.split(",|;|\uff0c|\uff1b");
						Pattern pattern = Pattern.compile("(.*)<(.+)>$");
						for (String contact : contacts) {
							Matcher matcher = pattern.matcher(contact);
							if (matcher.find()) {
								String phoneNumber = matcher.group(2);
								String phoneName = matcher.group(1);
								selected.add(new ApkRecord(0, phoneName, phoneNumber));
							}
						}
					}
					// Runs even when nothing parsed. The "import" extra defaults to true when
					// absent.
					new CallLogSyncTask(this, handler, false, data.getBooleanExtra("import", true))
							.execute((ApkRecord[]) selected.toArray(new ApkRecord[0]));
					break;

				case 2:
					// Request code 2 comes from openDetail, and CallActivity returns RESULT_OK
					// only when its data changed.
					handler.sendEmptyMessage(0);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void showInputDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.call_part);
		View view = getLayoutInflater().inflate(R.layout.call_lock_input, null);
		EditText nameText = (EditText) view.findViewById(R.id.edit_name);
		EditText numberText = (EditText) view.findViewById(R.id.edit_number);
		dialog.setView(view);
		// The listener gets both fields and reads their text when Add is pressed.
		dialog.setPositiveButton(R.string.add, new CallLockInputListener(this, numberText, nameText));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.show();
	}

	final void showAddDialog(String name, String number) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_tip);
		View view = getLayoutInflater().inflate(R.layout.dialog_checkbox, null);
		dialog.setView(view);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
		// The checkbox is passed so its state can be read when OK is pressed.
		dialog.setPositiveButton(R.string.ok, new CallLockAddListener(this, checkBox, name, number));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.create().show();
	}

	/**
	 * Called with null from the toolbar delete, which acts on the selection, and with a single
	 * contact from context item 33.
	 */
	private void confirmDelete(final ApkRecord object) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage(R.string.call_lock_del_message);
		dialog.setPositiveButton(R.string.ok, new CallLockDeleteListener(this, object));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.create().show();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ApkRecord contact = adapter.getBean(position);
		if (adapter.isSelectionMode()) {
			((CheckBox) view.findViewById(R.id.check)).toggle();
			contact.setSelected(!contact.isSelected());
			adapter.updateSelectionCount();
		} else {
			openDetail(contact);
		}
	}

	private void openDetail(ApkRecord contact) {
		Intent callsActivity = new Intent(this, CallActivity.class);
		callsActivity.putExtra("sc", contact);
		// The contact is put in the intent and the activity started before its count is cleared
		// here; this only updates the visible row.
		startActivityForResult(callsActivity, 2);

		if (contact.getCount() > 0) {
			contact.setCount(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.title_options);
		// Menu items are added only for the contact list, so other views get just the header
		// title.
		if (v.getId() == R.id.contact_list) {
			menu.add(0, 30, 0, R.string.menu_open);
			menu.add(0, 31, 0, R.string.menu_remove);
			menu.add(0, 32, 0, R.string.menu_dial);
			menu.add(0, 33, 0, R.string.menu_delete_calls);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// ids 30..39 belong to the contact list menu
		if (itemId >= 30 && itemId <= 39) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			ApkRecord contact = adapter.getBean(menuInfo.position);
			switch (itemId) {
				// Id 30, and any other id in 30..39 not listed below, opens the contact's call
				// records.
				default:
					openDetail(contact);
					break;

				case 31:
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(R.string.title_tip);
					dialog.setMessage(getString(R.string.call_lock_clean_message, contact.getDisplayName()));
					// CallLockRemoveListener acts only after the user confirms with the contact's
					// display name shown.
					dialog.setPositiveButton(R.string.ok, new CallLockRemoveListener(this, contact));
					dialog.setNegativeButton(R.string.cancel, null);
					dialog.create().show();
					break;

				case 32:
					NotificationUtils.dialPhone(this, contact.getPath());

					break;

				case 33:
					confirmDelete(contact);
					break;
			}
		}
		// The super result is returned for every item, handled or not.
		return super.onContextItemSelected(item);
	}
}
