/*
 * Lists call-log records as checkable FileEntry rows and keeps a selected count in a header view.
 * On confirm, it asks through a dialog before handing over to CallLogExportListener. records holds
 * the full list, loaded once in onCreate. The adapter, the search watcher and the listeners are
 * all given this activity and read its fields.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.util.ContactUtil;

/**
 * Picks numbers from the system call log (one row per number, newest first), with a search box.
 * The result goes back as "scs" = "name<number>,..." and "import" (extra "type" 1 = for the
 * private call log, else private SMS).
 */
public class CallLogListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The unfiltered records. At start the adapter gets this list with null as its second
	 * argument.
	 */
	List records = new ArrayList();
	CallLogAdapter adapter;
	TextView selectionView;

	/**
	 * Shared by every instance. SimpleDateFormat is not thread-safe, so only one thread at a time
	 * may use it.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calllog_list);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.layout_select_all).setOnClickListener(this);
		selectionView = (TextView) findViewById(R.id.selected_count);
		((EditText) findViewById(R.id.search_text)).addTextChangedListener(new CallLogSearchWatcher(this));

		ListView listView = (ListView) findViewById(R.id.calllog_list);
		adapter = new CallLogAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(findViewById(R.id.empty_view));

		// The extra button and its listener are set up only when the license check returns valid.
		// Otherwise the button keeps the visibility given in the layout.
		if (LicenseManager.getInstance(this).isValid()) {
			View button = findViewById(R.id.calllog_upgrade);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new CallLogListClickListener(this));
		}

		// Loaded once here, with a null argument. The count is refreshed after
		// notifyDataSetChanged so the header matches the rows.
		records.addAll(ContactUtil.searchCallLogs(this, null));
		adapter.replaceItems(records, null);
		adapter.notifyDataSetChanged();
		adapter.updateSelectedCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			// With nothing ticked only a toast appears, so CallLogExportListener never runs on an
			// empty selection.
			if (adapter.countSelected() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.label_notice);
				View view = getLayoutInflater().inflate(R.layout.dialog_import_sms, null);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				if (getIntent().getIntExtra("type", 0) == 1) {
					checkBox.setText(R.string.label_import_calls);
				}
				builder.setView(view);
				builder.setPositiveButton(R.string.button_ok, new CallLogExportListener(this, checkBox));
				builder.setNegativeButton(R.string.button_cancel, null);
				builder.create().show();
			} else {
				showToast(R.string.select_none);
			}
			break;
		case R.id.layout_select_all:
			// The check box sits inside the clicked row layout. It is toggled first so that
			// selectAll receives the new state.
			CheckBox allChk = (CheckBox) v.findViewById(R.id.chk_select_all);
			allChk.toggle();
			adapter.selectAll(allChk.isChecked());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FileEntry record = adapter.getRecord(position);
		// The record's flag is the source of truth. The row's box is set from it rather than
		// toggled, so the two stay in step even when the row view is recycled.
		record.checked = !record.checked;
		((CheckBox) view.findViewById(R.id.checkbox)).setChecked(record.checked);
		adapter.updateSelectedCount();
	}
}
