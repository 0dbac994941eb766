package dalvevo.ETAppLock.password;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.SimpleItem;

/**
 * Categories as groups (activity.categories) with their entries as children (activity.items); a
 * tapped entry opens the edit screen.
 */
final class PasswordBoxAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	private final Context context;
	final PasswordBoxActivity activity;

	PasswordBoxAdapter(Context context, PasswordBoxActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	private List getEntries(int groupPosition) {
		return (List) activity.items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getEntries(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getEntries(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return ((SimpleItem) getGroup(groupPosition)).id;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return ((PasswordEntry) getChild(groupPosition, childPosition)).id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only category 1 is read when the box opens: the others are read when first expanded.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		SimpleItem category = (SimpleItem) getGroup(groupPosition);
		List entries = getEntries(groupPosition);
		entries.clear();
		entries.addAll(CategoryRepository.getPasswords(context, category.id));
		category.status = entries.size();
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_row, parent, false);
		}
		SimpleItem category = (SimpleItem) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.cat_name)).setText(category.name);
		((TextView) convertView.findViewById(R.id.cat_count)).setText(String.valueOf(category.status));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pwdbox_entry_row, parent, false);
		}
		PasswordEntry entry = (PasswordEntry) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.entry_name)).setText(entry.name);
		((TextView) convertView.findViewById(R.id.entry_account)).setText(entry.account);
		return convertView;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, PasswordBoxEditActivity.class);
		intent.putExtra("entry", (PasswordEntry) getChild(groupPosition, childPosition));
		activity.startActivityForResult(intent, 1);
		return true;
	}
}
