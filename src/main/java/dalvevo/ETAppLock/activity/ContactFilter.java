/*
 * Filters the activity's contact list by a typed search string and hands the matches to the
 * contact adapter. An empty query yields the activity's full list. Otherwise each contact with
 * both a title and a key is kept if it passes one of three checks, and the kept contacts are added
 * through ContactListActivity.addMatch. Results are published by replacing the adapter's contents
 * and refreshing the list and its title count.
 */
package dalvevo.ETAppLock.activity;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.util.StringUtils;

final class ContactFilter extends Filter {
	final ContactListActivity activity;

	ContactFilter(final ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Empty query: the activity's own list is returned as-is, and setContacts later copies it
		// into the adapter's separate list.
		if (StringUtils.isEmpty(constraint.toString())) {
			results.values = activity.contacts;
			results.count = activity.contacts.size();
			return results;
		}
		@SuppressWarnings("unchecked")
		List<ItemGroup> list = new ArrayList<ItemGroup>();
		List removedMatch = new ArrayList();
		for (ItemGroup contact : (List<ItemGroup>) activity.contacts) {
			// Contacts whose title or key is null never match a non-empty query.
			if (contact.getTitle() != null && contact.getKey() != null) {
				// Checks run in order: a case-sensitive title match, then a case-insensitive key
				// match, then matchesKeyword as a fallback. For example, query "Al" with key
				// "alice" fails a title such as "123" but passes the lowercased key test.
				if (contact.getTitle().contains(constraint)) {
					ContactListActivity.addMatch(list, contact, removedMatch);
				} else if (!contact.getKey().toLowerCase()
						.contains(constraint.toString().toLowerCase())) {
					if (ContactListActivity.matchesKeyword(constraint.toString(), contact)) {
						ContactListActivity.addMatch(list, contact, removedMatch);
					}
				} else {
					ContactListActivity.addMatch(list, contact, removedMatch);
				}
			}
		}
		results.values = list;
		results.count = list.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces the adapter's contents before notifying, so the list redraws from the new data,
		// and updateTitle then recounts the checked groups in that new set.
		activity.adapter.setContacts((List) results.values);
		activity.adapter.notifyDataSetChanged();
		activity.adapter.updateTitle();
	}

}
