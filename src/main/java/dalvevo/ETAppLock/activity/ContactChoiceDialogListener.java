/*
 * Applies the choices from a multi-choice contact dialog when its button is pressed. It copies
 * each boolean into the matching item's selected flag and, if at least one was chosen, flips the
 * contact group's expanded flag and updates the list and its title count.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.List;

import dalvevo.ETAppLock.bean.TagItem;
import dalvevo.ETAppLock.bean.ItemGroup;

final class ContactChoiceDialogListener implements OnClickListener {
	/**
	 * Indexed in parallel with items: selections[i] is written to the TagItem at position i, so
	 * items must hold at least as many entries as this array.
	 */
	private final boolean[] selections;
	private final ItemGroup contact;
	private final List items;
	final ContactListActivity activity;

	ContactChoiceDialogListener(final ContactListActivity that,
			final boolean[] selections, final List items,
			final ItemGroup contact) {
		this.activity = that;
		this.selections = selections;
		this.items = items;
		this.contact = contact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean hasSelected = false;
		for (int i = 0; i < selections.length; ++i) {
			((TagItem) items.get(i)).setSelected(selections[i]);
			if (selections[i]) {
				hasSelected = true;
			}
		}
		// With nothing chosen, the group's flag and the list stay unchanged. Otherwise the
		// expanded flag is inverted, not set to true, so a group that was already expanded becomes
		// collapsed.
		if (hasSelected) {
			contact.setExpanded(!contact.isExpanded());
			activity.adapter.notifyDataSetChanged();
			activity.adapter.updateTitle();
		}
	}
}
