/*
 * Handles taps on ContactListActivity rows. A collapsed group holding more than one item opens a
 * dialog for choosing among its items. Otherwise the tap flips the group's expanded flag, toggles
 * the row's checkbox and refreshes the adapter title.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.ItemGroup;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactListActivity activity;

    ContactItemClickListener(ContactListActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
	    int position, long id) {
	ItemGroup group = activity.adapter.getContact(position);
	// For example, a collapsed group with 2 items opens the dialog, while a group with 1 item is
	// toggled directly.
	if (!group.isExpanded() && group.getItemCount() > 1) {
	    ContactListActivity.showGroupDialog(activity, group);
	} else {
	    group.setExpanded(!group.isExpanded());
	    CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check);
	    checkBox.toggle();
	    activity.adapter.updateTitle();
	}
    }

}
