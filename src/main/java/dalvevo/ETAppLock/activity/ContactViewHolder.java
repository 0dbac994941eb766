/*
 * Caches the four child views of one contact row, so a recycled row can be rebound without
 * searching its layout again.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder {
	TextView labelView;
	TextView nameView;
	TextView detailView;
	CheckBox checkBox;
	final ContactListAdapter adapter;

	ContactViewHolder(final ContactListAdapter that) {
		this.adapter = that;
	}
}
