/*
 * Caches the views of one other-app row so OtherAppAdapter.getView can fill them without repeated
 * lookups; it is stored as the row's tag.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class OtherAppViewHolder {

	TextView size;

	ImageView icon;

	TextView label;

	CheckBox checkBox;

	View container;

	final OtherAppAdapter adapter;

	OtherAppViewHolder(OtherAppAdapter adapter) {
		this.adapter = adapter;
	}
}
