/*
 * List adapter over CallActivity's items, read as FileEntry call records with one checkbox per
 * row. It is also the click listener for each row's item view: a click toggles that row's
 * checkbox, copies the new state into the entry's checked flag and updates the selection count on
 * the activity's action button. setAllSelected changes every entry at once and redraws the list.
 * The data lives in activity.items, so the activity must notify the adapter after changing it.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.FileEntry;

final class CallLogAdapter2 extends BaseAdapter implements
		View.OnClickListener {
	private LayoutInflater inflater;
	final CallActivity activity;

	@Override
	public final Object getItem(final int position) {
		return getBean(position);
	}

	public CallLogAdapter2(CallActivity callActivity, Context context) {
		super();
		activity = callActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	public final FileEntry getBean(final int position) {
		return (FileEntry) activity.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		FileEntry entry = getBean(position);

		CallLogViewHolder2 holder;
		// Rows are recycled; a new holder is built only when no old view is passed in, and
		// otherwise it is taken from the view's tag.
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_calllog, null);
			holder = new CallLogViewHolder2(this);  
			holder.typeView = (TextView) view.findViewById(2131361798);
			holder.titleView = (TextView) view.findViewById(2131361831);
			holder.durationView = (TextView) view.findViewById(R.id.duration);
			holder.checkBox = (CheckBox) view.findViewById(2131361835);
			holder.iconView = (ImageView) view.findViewById(2131361834);
			holder.itemView = view.findViewById(2131361833);
			view.setTag(holder);	
		} else {
			holder = (CallLogViewHolder2) view.getTag();
		}

		String duration;
		String typeLabel = null;
		// Size holds the call time in milliseconds, and that time becomes the row title.
		holder.titleView.setText(CallActivity.dateFormat.format(new Date(
				entry.size)));
		int iconRes;
		// Type 1 with a zero count gets the unknown-number label, other type 1 entries the
		// incoming label, type 2 the outgoing label, and any other type the stop label; each
		// branch also sets iconRes.
		switch (entry.type) {
		case 1:
			if (entry.count == 0) {
				typeLabel = activity.getString(R.string.unknown_number);
				iconRes = 2130837537;
			} else {
				typeLabel = activity.getString(R.string.call_incoming);
				iconRes = R.drawable.call_in_normal;
			}
			break;
		case 2:
			typeLabel = activity.getString(R.string.call_outgoing);
			iconRes = R.drawable.call_out_normal;
			break;
		default:
			typeLabel = activity.getString(R.string.call_stop);
			iconRes = 2130837537;
			break;
		}
		
		// Type 3 shows no duration; other types show the no-talk text when count is 0, and
		// otherwise count formatted by formatDuration.
		if (entry.type != 3) {
			if (entry.count == 0) {
				duration = activity.getString(R.string.no_talk_time);
			} else {
				duration = activity.getString(R.string.talk_duration,
						(entry.formatDuration(activity, entry.count, true)));
			}
		} else {
			duration = null;
		}

		holder.durationView.setText(duration);
		holder.typeView.setText(typeLabel);
		holder.iconView.setImageResource(iconRes);
		
		// The position is stored in the tag on every bind so that onClick finds the right entry
		// even after the view is recycled for another position.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(this);

		// The checkbox is reset from the entry on each bind, so a recycled row does not keep
		// another entry's state.
		holder.checkBox.setChecked(entry.checked);
		return view;
	}

	public final void updateSelectionCount() {
		int selection = countSelected();
		activity.actionButton.setText(activity
				.getString(R.string.delete_selected)
				+ (selection == 0 ? "" : "(" + selection + ")"));
	}

	public final int countSelected() {
		int count = 0;
		for (FileEntry entry : (List<FileEntry>) activity.items) {
			if (entry.checked) {
				++count;
			}
		}
		return count;
	}

	public final void setAllSelected(boolean bool) {
		int selection = 0;
		for (FileEntry item : (List<FileEntry>) activity.items) {
			item.checked = bool;
			if (item.checked) {
				++selection;
			}
		}
		activity.actionButton.setText(activity
				.getString(R.string.delete_selected)
				+ (selection == 0 ? "" : "(" + selection + ')'));
		notifyDataSetChanged();
	}

	public final List<FileEntry> getSelectedItems() {
		List<FileEntry> items = new ArrayList<FileEntry>();
		for (FileEntry item : (List<FileEntry>) activity.items) {
			if (item.checked) {
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public final void onClick(final View v) {
		// A view without a position tag is ignored.
		Integer position = (Integer) v.getTag();
		if (position != null) {
			// The checkbox is toggled first and then read back, so the entry's flag always matches
			// what the row shows.
			CheckBox checkBox = (CheckBox) v.findViewById(2131361835);
			checkBox.toggle();
			FileEntry item = getBean(position.intValue());
			item.checked = checkBox.isChecked();
			
			updateSelectionCount();
		}
	}
}
