package dalvevo.ETAppLock.password;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.bean.SimpleItem;
import dalvevo.ETAppLock.db.PasswordDbHelper;

/**
 * Adds a password box entry, or edits or deletes the one passed as extra "entry". On a change it
 * returns RESULT_OK with "catid" (the entry's category now) and "ocatid" (its category before).
 */
public class PasswordBoxEditActivity extends BaseActivity implements View.OnClickListener {
	private PasswordEntry entry;
	private List<SimpleItem> categories;
	private Spinner catSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwdbox_edit);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);

		categories = CategoryRepository.getCategories(this);
		List<String> names = new ArrayList<String>();
		for (SimpleItem c : categories) {
			names.add(c.name);
		}
		catSpinner = (Spinner) findViewById(R.id.cat);
		ArrayAdapter<String> catAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		catSpinner.setAdapter(catAdapter);

		entry = (PasswordEntry) getIntent().getSerializableExtra("entry");
		if (entry == null) {
			((TextView) findViewById(R.id.edit_title)).setText(R.string.pwdbox_add_entry);
			findViewById(R.id.delete).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.edit_title)).setText(R.string.pwdbox_view_or_modify);
			((EditText) findViewById(R.id.name)).setText(entry.name);
			((EditText) findViewById(R.id.site)).setText(entry.site);
			((EditText) findViewById(R.id.no)).setText(entry.account);
			((EditText) findViewById(R.id.password)).setText(entry.password);
			((EditText) findViewById(R.id.remark)).setText(entry.remark);
			for (int i = 0; i < categories.size(); i++) {
				if (categories.get(i).id == entry.catid) {
					catSpinner.setSelection(i);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			save();
			break;
		case R.id.delete:
			PasswordDbHelper helper = new PasswordDbHelper(this);
			helper.getWritableDatabase().delete("pwdentry", "_id = ?", new String[] { String.valueOf(entry.id) });
			helper.close();
			showToast(R.string.pwdbox_del_entry_ok);
			finishWithCategories(entry.catid, entry.catid);
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	private void save() {
		String name = text(R.id.name);
		if (name.length() == 0) {
			showToast(R.string.pwdbox_add_name_hint);
			return;
		}
		long catid = categories.get(catSpinner.getSelectedItemPosition()).id;
		long now = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("catid", catid);
		cv.put("site", text(R.id.site));
		cv.put("eno", text(R.id.no));
		cv.put("pwd", text(R.id.password));
		cv.put("remark", text(R.id.remark));
		cv.put("udate", now);

		PasswordDbHelper helper = new PasswordDbHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (entry == null) {
			cv.put("date", now);
			db.insert("pwdentry", null, cv);
		} else {
			db.update("pwdentry", cv, "_id = ?", new String[] { String.valueOf(entry.id) });
		}
		helper.close();
		showToast(R.string.pwdbox_save_entry_ok);
		finishWithCategories(catid, entry == null ? catid : entry.catid);
	}

	private void finishWithCategories(long catid, long ocatid) {
		Intent data = new Intent();
		data.putExtra("catid", catid);
		data.putExtra("ocatid", ocatid);
		setResult(RESULT_OK, data);
		finish();
	}
}
