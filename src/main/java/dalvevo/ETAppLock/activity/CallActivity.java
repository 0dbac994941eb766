/*
 * Shows the call records for one contact passed in the "sc" extra, fifty at a time with a
 * load-more footer button. Rows can be selected in bulk and deleted after a confirmation dialog.
 * Tapping or long-pressing a row opens a menu to dial, text or delete that record. On leaving by
 * the back button or back key, RESULT_OK is set only when dataChanged is true; this class reads
 * that flag but never sets it.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.calllog.CallLogDao;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;

public class CallActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	List items = new ArrayList();
	ListView listView = null;
	CallLogAdapter2 adapter = null;
	CallActivityHandler handler = new CallActivityHandler(this);
	private ApkRecord contact;
	private Button loadMoreButton;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_activity);

		adapter = new CallLogAdapter2(this, this);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnCreateContextMenuListener(this);

		loadMoreButton = new Button(this);
		loadMoreButton.setText(R.string.button_load_more);
		loadMoreButton.setHeight((int) (42 * getResources().getDisplayMetrics().density));
		actionButton = (Button) findViewById(R.id.button_right);
		actionButton.setOnClickListener(this);
		listView.addFooterView(loadMoreButton);
		listView.setAdapter(adapter);

		loadMoreButton.setOnClickListener(this);

		contact = (ApkRecord) getIntent().getSerializableExtra("sc");
		// Without a contact nothing else can work, so the activity finishes before any further
		// setup. Contacts with a positive unread count have it reset in the store on opening.
		if (contact == null) {
			finish();
			return;
		} else if (contact.getCount() > 0) {
			ContactSmsStore.updateUnreadCount(this, contact.getPath(), true, 1);
		}

		// When the "mr" extra is true, StartActivity is also launched in a new task, with this
		// app's package name in its extras.
		if (getIntent().getBooleanExtra("mr", false)) {
			Intent intentMain = new Intent();
			intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentMain.setClass(this, StartActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("packageName", getPackageName());
			intentMain.putExtras(bundle);
			startActivity(intentMain);
		}

		findViewById(R.id.button_left).setOnClickListener(this);
		findViewById(R.id.action_edit).setOnClickListener(this);
		findViewById(R.id.button_right).setOnClickListener(this);
		((TextView) findViewById(R.id.selected_count)).setText((contact.getLabel() == null ? "" : contact.getLabel())
				+ "  " + contact.getPath());

		loadRecords(true);

		adapter.updateSelectionCount();

		if (LicenseManager.getInstance(this).isValid()) {
			View buyView = findViewById(R.id.top_buy_call);
			buyView.setVisibility(View.VISIBLE);
			buyView.setOnClickListener(new CallActivityClickListener(this));
		}
	}

	/**
	 * Requests 51 rows starting at the number already held; a 51st row only signals that more
	 * exist. For example, 51 rows back means 50 are kept and the footer is shown, while 30 back
	 * means all 30 are kept and the footer is hidden. A first load always notifies, so an empty
	 * result still clears the list.
	 */
	void loadRecords(boolean first) {
		if (first) {
			items.clear();
		}
		List moreItems = CallLogDao.queryCallLogs(this, items.size(), 51, contact.getPath());
		if (moreItems.size() == 51) {
			moreItems.remove(50);
			loadMoreButton.setVisibility(View.VISIBLE);
		} else {
			loadMoreButton.setVisibility(View.GONE);
		}
		if (moreItems.size() > 0 || first) {
			items.addAll(moreItems);
			adapter.notifyDataSetChanged();
		}

		if (!first) {
			// After a later page, scrolls to fifty rows before the end, clamped at 0. For example,
			// 120 rows scroll to row 70, and 30 rows scroll to row 0.
			int i = items.size() - 50;
			if (i < 0) {
				i = 0;
			}
			listView.post(new SelectionScrollRunnable(this, i));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				// The footer button is created in code with no id, so its clicks land here and
				// load the next page.
				loadRecords(false);
				break;

			case R.id.button_left:
				if (dataChanged) {
					setResult(RESULT_OK);
				}
				finish();
				break;

			case R.id.action_edit:
				// The select-all checkbox lives inside the action_edit view; its new state is
				// applied to every row.
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
				checkBox.toggle();
				adapter.setAllSelected(checkBox.isChecked());
				break;

			case R.id.button_right:
				if (adapter.countSelected() == 0) {
					showToast(R.string.select_none);
				} else {
					// Passes 0 for a bulk delete of the selected rows, where the context menu
					// passes a row's time value.
					confirmDelete(0);
				}
				break;

		}
	}

	private void confirmDelete(final long logId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage(R.string.call_delete_message);
		dialog.setPositiveButton(R.string.ok, new CallDeleteConfirmListener(this, logId));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.title_options);
		// These ids 6, 5 and 4 are the ones matched in onContextItemSelected.
		menu.add(0, 6, 0, R.string.menu_dial);
		menu.add(0, 5, 0, R.string.menu_message);
		menu.add(0, 4, 0, R.string.menu_delete);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Converts the list position to an adapter position by removing header views. This list
		// adds only a footer.
		int position = menuInfo.position - listView.getHeaderViewsCount();
		switch (item.getItemId()) {
			default:
				break;

			case 4:
				// Any exception from looking up the row is swallowed, so the menu item then does
				// nothing.
				try {
					confirmDelete(adapter.getBean(position).time);
				} catch (Exception e) {
				}
				break;

			case 5:
				String number = contact.getPath();
				try {
					// Opens a messaging app addressed to the contact's number with no preset body;
					// a failure to start it is ignored.
					Uri uri = Uri.parse("smsto:" + number);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", (String) null);
					startActivity(intent);
				}catch (Exception e){
				}
				break;

			case 6:
				NotificationUtils.dialPhone(this, contact.getPath());
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, finishes the activity; false is returned in
		// every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (dataChanged) {
				setResult(RESULT_OK);
			}
			finish();
		}
		return false;
	}

	boolean dataChanged = false;
	Button actionButton;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain tap shows the same context menu as a long press.
		parent.showContextMenuForChild(view);
	}
}
