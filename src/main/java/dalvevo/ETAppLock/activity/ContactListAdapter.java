/*
 * Backs the contact list screen. It holds its own copy of the contact groups, renders one row per
 * group, and reports which groups and entries are checked. In a group, the expanded flag serves as
 * the row's checked state: the checkbox, the counts in the title and the result summary all read
 * it. The selected flag on a group controls only whether its sort-key header shows. Filtering goes
 * through a lazily created ContactFilter, which refills this adapter through setContacts.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.R;

import dalvevo.ETAppLock.bean.TagItem;
import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.util.StringUtils;

final class ContactListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Owned by the adapter. setContacts clears and refills this list rather than replacing it.
	 */
	private List contacts = new ArrayList();
	private LayoutInflater inflater;
	private String keyword = null;
	private ContactFilter filter = null;
	final ContactListActivity activity;
	private Context context;
	
	ContactListAdapter(final ContactListActivity activity, final Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Counts iterations and stops at the first group whose sort key equals key, returning that
	 * running index; an empty list gives -1.
	 */
	public int findPosition(String key) {
		int i = -1;
		for (Iterator<ItemGroup> it = contacts.iterator(); it.hasNext();) {
			i++;
			if (((ItemGroup) it.next()).getSortKey().equals(key)) {
				break;
			}
		}
		return i;
	}

	/**
	 * Sets every group's checked (expanded) flag to isChecked. When checking, it also marks every
	 * entry of every group selected; unchecking leaves entry flags as they were. The title is
	 * rebuilt here rather than through updateTitle, then the list is redrawn.
	 */
	public void setAllChecked(boolean isChecked) {
		int checkedCount = 0;
		for (Iterator<ItemGroup> it = contacts.iterator(); it.hasNext();) {
			ItemGroup contact = (ItemGroup) it.next();
			contact.setExpanded(isChecked);
			if (contact.isExpanded()) {
				++checkedCount;
				for (Iterator it2 = contact.getItems().iterator(); it2
						.hasNext(); ((TagItem) it2.next()).setSelected(true)) {
				}
			}
		}
		// The count is appended in parentheses only when non-zero; for example, 3 checked groups
		// give the string followed by "(3)".
		activity.selectedCountView.setText((new StringBuilder())
				.append(activity.getString(R.string.mmssss))
				.append(checkedCount == 0 ? "" : new StringBuilder("(")
						.append(checkedCount).append(")").toString())
				.toString());
		notifyDataSetChanged();
	}

	/**
	 * Counts groups whose expanded flag is set, which is what the confirm button and the title use
	 * as "checked".
	 */
	public int countChecked() {
		int count = 0;
		for (Iterator<ItemGroup> it = contacts.iterator(); it.hasNext();) {
			if (((ItemGroup) it.next()).isExpanded()) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Same title format as setAllChecked, but with the count taken from countChecked.
	 */
	public void updateTitle() {
		int count = countChecked();
		activity.selectedCountView.setText((new StringBuilder())
				.append(activity.getString(R.string.mmssss))
				.append(count == 0 ? "" : new StringBuilder("(")
						.append(count).append(")").toString())
				.toString());
	}

	/**
	 * Builds a comma-terminated list of key<entry name> pairs from checked groups only. An entry
	 * is included if it is selected, or if it is the group's only entry. For example, key "Ann"
	 * with the single, unselected entry "555" gives "Ann<555>,". The trailing comma is kept.
	 */
	public String getSelectedSummary() {
		StringBuilder builder = new StringBuilder();
		for (Iterator<ItemGroup> it = contacts.iterator(); it.hasNext();) {
			ItemGroup contact = (ItemGroup) it.next();
			if (!contact.isExpanded()) {
				continue;
			}
			List items = contact.getItems();
			for (Iterator it2 = items.iterator(); it2.hasNext();) {
				TagItem item = (TagItem) it2.next();
				if (item.isSelected() || items.size() == 1) {
					builder.append(contact.getKey()).append("<")
							.append(item.getName()).append(">,");
				}
			}

		}

		return builder.toString();
	}

	/**
	 * Copies the given list into the adapter's own list, so later changes to the caller's list do
	 * not reach the adapter.
	 */
	public void setContacts(List contacts) {
		this.contacts.clear();
		this.contacts.addAll(contacts);
	}

	public int getCount() {
		return contacts.size();
	}

	public ItemGroup getContact(int index) {
		return (ItemGroup) contacts.get(index);
	}

	public Object getItem(int index) {
		return getContact(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public boolean isEnabled(int index) {
		return super.isEnabled(index);
	}

	/**
	 * Reuses a recycled row by reading its holder from the tag. Otherwise it inflates a row and
	 * caches its four views so that findViewById runs only once per row.
	 */
	public View getView(int index, View view, ViewGroup viewgroup) {
		ContactViewHolder holder = null;
		ItemGroup contact = getContact(index);
		if (view == null) {
			view = inflater
					.inflate(R.layout.contactlist_row,
							null);
			holder = new ContactViewHolder(this);
			holder.labelView = (TextView) view
					.findViewById(R.id.label_letter);
			holder.nameView = (TextView) view
					.findViewById(R.id.item_name);
			holder.detailView = (TextView) view
					.findViewById(R.id.item_detail);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.item_check);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}
		holder.nameView.setText(contact.getKey());
		StringUtils.isEmpty(keyword);
		// Detail text is the group title plus a count of the other entries: 3 entries give "title
		// (+2)", and 1 entry gives only the title.
		String items = contact.getTitle()
				+ (contact.getItemCount() > 1 ? (new StringBuilder(" (+"))
						.append(contact.getItemCount() - 1).append(")")
						.toString() : "");
		holder.detailView.setText(items);
		holder.checkBox.setChecked(contact.isExpanded());
		// The sort-key header shows only on contacts flagged selected.
		if (contact.isSelected()) {
			holder.labelView.setVisibility(View.VISIBLE);
			holder.labelView.setText(contact.getSortKey());
		} else {
			holder.labelView.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Created on first request and then reused, so every search goes through the same filter
	 * instance.
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(activity);
		}
		return filter;
	}
}
