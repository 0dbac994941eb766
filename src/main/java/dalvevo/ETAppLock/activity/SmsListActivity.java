/*
 * Lets the user tick SMS threads and confirm them for import. The adapter's filter loads the rows,
 * starting with an empty query so every thread shows, and the search watcher re-runs it as the
 * text changes. Row clicks flip each entry's hidden flag, which doubles as its checked state, and
 * the select-all row sets every row at once; both paths refresh the count title. Confirm needs at
 * least one checked row and then opens a dialog whose checkbox is handed to
 * SmsPickConfirmListener.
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

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.RecordItem;

/**
 * Picks numbers from the system SMS threads (SmsProvider.listThreads, through the adapter's
 * filter), with a search box. The result goes back as "scs" = "name<number>,..." and "import"
 * (extra "type" 1 = for the private call log, else private SMS).
 */
public class SmsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	SmsListAdapter adapter;
	TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.layout_select_all).setOnClickListener(this);
		countView = (TextView) findViewById(R.id.selected_count);
		((EditText) findViewById(R.id.search_text)).addTextChangedListener(new SmsListSearchWatcher(this));

		ListView listView = (ListView) findViewById(R.id.sms_list);
		adapter = new SmsListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(findViewById(R.id.empty_view));

		if (LicenseManager.getInstance(this).isPro()) {
			View button = findViewById(R.id.sms_list_upgrade);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new SmsListClickListener(this));
		}

		adapter.refreshTitle();
		adapter.getFilter().filter("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			if (adapter.getCheckedCount() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.label_notice);
				View view = getLayoutInflater().inflate(R.layout.dialog_import_sms, null);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				// Only the checkbox label changes with the type; the same dialog layout serves
				// both imports.
				if (getIntent().getIntExtra("type", 0) == 1) {
					checkBox.setText(R.string.label_import_calls);
				}
				builder.setView(view);
				builder.setPositiveButton(R.string.button_ok, new SmsPickConfirmListener(this, checkBox));
				builder.setNegativeButton(R.string.button_cancel, null);
				builder.create().show();
			} else {
				showToast(R.string.select_none);
			}
			break;
		case R.id.layout_select_all:
			// The checkbox sits inside the clicked row, so it is toggled by hand and its new state
			// is then pushed to every entry.
			CheckBox allChk = (CheckBox) v.findViewById(R.id.chk_select_all);
			allChk.toggle();
			adapter.setAllChecked(allChk.isChecked());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		RecordItem item = adapter.getEntry(position);
		// hidden serves as the selection flag; the row's checkbox is set from it, so the view and
		// the entry agree.
		item.hidden = !item.hidden;
		((CheckBox) view.findViewById(R.id.check)).setChecked(item.hidden);
		adapter.refreshTitle();
	}
}
