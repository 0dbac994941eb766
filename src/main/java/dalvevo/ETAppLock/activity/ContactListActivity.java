/*
 * Loads the device's phone numbers grouped by contact and shows them sorted, with a letter index
 * bar. The user picks numbers, and for a contact with several numbers a dialog picks among them.
 * The static helpers take the activity as an argument so that its handler, listeners and search
 * watcher can call them. All of these share contacts and adapter. reloadContacts fills contacts,
 * which adapter lookups such as findPosition then read.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.bean.TagItem;
import dalvevo.ETAppLock.contact.IndexBar;
import dalvevo.ETAppLock.contact.IndexBarListener;
import dalvevo.ETAppLock.contact.IndexView;
import dalvevo.ETAppLock.util.PinyinUtils;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * Picks numbers from the system contacts: one ItemGroup per contact (key = name, items = its
 * numbers, sort key = the initial letter or "#"), with a letter index bar and a search box. The
 * result goes back as "scs" = "name<number>,..." and "import" (extra "type" 1 = for the private
 * call log, else private SMS).
 */
public class ContactListActivity extends BaseActivity implements IndexBarListener {

	/**
	 * "#" sits at index 0, so the indexOf > 0 test in reloadContacts accepts only A to Z as letter
	 * keys.
	 */
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	List contacts = new ArrayList();
	ContactListAdapter adapter;
	TextView selectedCountView;
	ContactHandler handler = new ContactHandler(this);
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);

		IndexBar indexBar = (IndexBar) findViewById(R.id.index_bar);
		List letters = new ArrayList();
		// Splits LETTERS into 27 one-character strings: "#", "A", and so on up to "Z".
		for (int i = 0; i < LETTERS.length(); i++) {
			letters.add(LETTERS.substring(i, i + 1));
		}
		indexBar.setLetters(letters);
		indexBar.addListener(this);

		ContactListClickListener clickListener = new ContactListClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
		findViewById(R.id.layout_select_all).setOnClickListener(clickListener);
		selectedCountView = (TextView) findViewById(R.id.selected_count);
		((EditText) findViewById(R.id.search_text)).addTextChangedListener(new ContactSearchWatcher(this));

		listView = (ListView) findViewById(R.id.contact_list);
		adapter = new ContactListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.setEmptyView(findViewById(R.id.empty_view));

		if (LicenseManager.getInstance(this).isPro()) {
			View button = findViewById(R.id.contact_upgrade);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new ContactListSettingsClickListener(this));
		}

		adapter.updateTitle();
		// The handler is sent message 2 instead of doing work inline, so whatever it runs for 2
		// happens after onCreate returns.
		handler.sendEmptyMessage(2);
	}

	/**
	 * Reads the system contacts with their numbers, sorted by initial letter; the first contact of
	 * each letter shows the letter (its selected flag).
	 */
	static void reloadContacts(ContactListActivity activity) {
		Map groups = new LinkedHashMap();
		Cursor c = null;
		try {
			// Rows come ordered by display name, one per phone number. A contact with two numbers
			// gives two rows with the same CONTACT_ID, and these are merged into one group.
			c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.TYPE,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			if (c != null) {
				while (c.moveToNext()) {
					Long id = Long.valueOf(c.getLong(0));
					String number = c.getString(3);
					// Rows without a number are skipped before any group is made, so a contact
					// whose numbers are all empty never appears.
					if (StringUtils.isEmpty(number)) {
						continue;
					}
					ItemGroup group = (ItemGroup) groups.get(id);
					if (group == null) {
						// A contact with no name is listed under its first number.
						String name = c.getString(1) == null ? number : c.getString(1);
						String initials = PinyinUtils.getInitials(name);
						// Only an initial at indices 1 to 26 of LETTERS becomes the key, e.g. "ZS"
						// gives "Z". Empty initials, a digit or "#" itself fall back to "#".
						String sortKey = initials.length() > 0 && LETTERS.indexOf(initials.charAt(0)) > 0
								? initials.substring(0, 1) : "#";
						groups.put(id, new ItemGroup(id.longValue(), name, c.getInt(2), number, initials, sortKey, 0));
					} else {
						group.addItem(c.getInt(2), number);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		activity.contacts.clear();
		activity.contacts.addAll(groups.values());
		// ItemGroup's natural order sets the final order, not the name order of the query.
		Collections.sort(activity.contacts);
		String lastKey = null;
		for (Object item : activity.contacts) {
			ItemGroup group = (ItemGroup) item;
			// A group is flagged when its key differs from the one before it, e.g. keys A, A, B
			// give true, false, true. The first group is always flagged because lastKey starts as
			// null.
			group.setSelected(!group.getSortKey().equals(lastKey));
			lastKey = group.getSortKey();
		}
		activity.adapter.setContacts(activity.contacts);
		activity.adapter.notifyDataSetChanged();
		activity.adapter.updateTitle();
	}

	/**
	 * Adds the contact to the search result once.
	 */
	static void addMatch(List out, ItemGroup group, List seen) {
		// seen is checked with equals, so a contact matched both by its initials and by a number
		// is added to out only once.
		if (!seen.contains(group)) {
			seen.add(group);
			out.add(group);
		}
	}

	/**
	 * True when the keyword is in the initials of the name (e.g. "zs" for 张三) or in one of the
	 * numbers.
	 */
	static boolean matchesKeyword(String keyword, ItemGroup group) {
		// The initials are compared with the upper-cased keyword, so letter case does not matter
		// there. The numbers are compared with the keyword exactly as typed.
		if (PinyinUtils.getInitials(group.getKey()).contains(keyword.toUpperCase())) {
			return true;
		}
		for (Object item : group.getItems()) {
			if (((TagItem) item).getName().contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lets the user tick which numbers of a contact with several numbers to take.
	 */
	static void showGroupDialog(ContactListActivity activity, ItemGroup group) {
		List items = group.getItems();
		String[] names = new String[items.size()];
		boolean[] selections = new boolean[items.size()];
		// names and selections use the same indices as items. Both dialog listeners get the same
		// selections array, so each tick maps back to the TagItem at that index.
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TagItem) items.get(i)).getName();
			selections[i] = ((TagItem) items.get(i)).isSelected();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(group.getKey());
		builder.setMultiChoiceItems(names, selections, new ContactMultiChoiceListener(activity, selections));
		builder.setPositiveButton(R.string.button_ok, new ContactChoiceDialogListener(activity, selections, items, group));
		builder.setNegativeButton(R.string.button_cancel, null);
		builder.show();
	}

	/**
	 * Asks whether the existing messages (or calls) of the chosen numbers move along, then returns
	 * the choice.
	 */
	void confirmSelection() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_notice);
		View view = getLayoutInflater().inflate(R.layout.dialog_import_sms, null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		// Type 1 only changes the check box text. ContactResultDialogListener reads the choice
		// itself.
		if (getIntent().getIntExtra("type", 0) == 1) {
			checkBox.setText(R.string.label_import_calls);
		}
		builder.setView(view);
		builder.setPositiveButton(R.string.button_ok, new ContactResultDialogListener(this, checkBox));
		builder.setNegativeButton(R.string.button_cancel, null);
		builder.create().show();
	}

	/**
	 * Touches are ignored; only a change of index moves the list.
	 */
	@Override
	public void onIndexTouched(IndexView index, MotionEvent event) {
	}

	@Override
	public void onIndexChanged(IndexView index) {
		// The index view's tag is its letter. A letter with no contacts gives a negative position,
		// and the list does not move.
		int position = adapter.findPosition(index.getTag().toString());
		if (position >= 0) {
			listView.setSelection(position);
		}
	}
}
