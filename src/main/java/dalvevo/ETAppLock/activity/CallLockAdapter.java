/*
 * List adapter that shows CallLockActivity's items as ApkRecord rows, one row per locked phone
 * number, and tracks a selection flag on each record for bulk deletion. It reads activity.items on
 * every call, so the activity owns the data and must notify the adapter after changing it.
 * setAllSelected and updateSelectionCount copy the selection count into the activity's
 * actionButton label. getView fills in each record's call log count the first time the row is
 * shown, looks up a contact photo, and shows checkboxes only in selection mode.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.graphics.Bitmap;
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
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.calllog.CallLogDao;
import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.util.ContactUtil;
import dalvevo.ETAppLock.util.StringUtils;

final class CallLockAdapter extends BaseAdapter {
	final CallLockActivity activity;
	private LayoutInflater inflater;
	/**
	 * When true, rows show checkboxes and hide the count badge; getView reads it, so the list must
	 * be redrawn after setSelectionMode for the change to appear.
	 */
	private boolean selectionMode;

	@Override
	public final Object getItem(final int position) {
		return getBean(position);
	}

	public CallLockAdapter(CallLockActivity callLockActivity, Context context) {
		super();
		activity = callLockActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	/**
	 * Sets every record's flag, counts how many ended up selected and rewrites the button label,
	 * appending the count in brackets when it is nonzero: 3 selected gives the delete text
	 * followed by "(3)", none gives the plain text.
	 */
	public final void setAllSelected(boolean bool) {
		int selection = 0;
		for (ApkRecord item : (List<ApkRecord>) activity.items) {
			item.setSelected(bool);
			if (item.isSelected()) {
				++selection;
			}
		}
		activity.actionButton.setText(activity
				.getString(R.string.private_lock_delete)
				+ (selection == 0 ? "" : "(" + selection + ")"));
		// Redraws the rows so the visible checkboxes match the new flags.
		notifyDataSetChanged();
	}

	public final int countSelected() {
		int count = 0;
		for (ApkRecord item : (List<ApkRecord>) activity.items) {
			if (item.isSelected()) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Same label update as setAllSelected, but it leaves the flags alone and does not redraw, for
	 * use after a single record changes.
	 */
	public final void updateSelectionCount() {
		int selection = countSelected();
		activity.actionButton.setText(activity
				.getString(R.string.private_lock_delete)
				+ (selection == 0 ? "" : "(" + selection + ')'));
	}

	/**
	 * Builds a new list on each call, so callers can keep it while items changes; it is empty when
	 * nothing is selected.
	 */
	public final List<ApkRecord> getSelectedItems() {
		List<ApkRecord> items = new ArrayList<ApkRecord>();
		for (ApkRecord item : (List<ApkRecord>) activity.items) {
			if (item.isSelected()) {
				items.add(item);
			}
		}
		return items;
	}

	public final ApkRecord getBean(final int position) {
		return (ApkRecord) activity.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		ApkRecord item = getBean(position);
		CallLockViewHolder holder;
		// Rows are recycled: a layout and holder are created only when no old view is passed in;
		// otherwise the holder kept in the view's tag is reused.
		if (view == null) {	
			view = inflater.inflate(R.layout.listitem_lockcall, null);	
			holder = new CallLockViewHolder(activity);
			holder.iconView = (ImageView) view.findViewById(2131361830);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.numberView = (TextView) view.findViewById(2131361981);
			holder.countView = (TextView) view.findViewById(2131361982);
			holder.timeView = (TextView) view.findViewById(R.id.size);		
			holder.checkBox = (CheckBox) view.findViewById(2131361833);	
			view.setTag(holder);
		} else {
			holder = (CallLockViewHolder) view.getTag();
		}

		// -1 means the call log count has not been loaded yet
		if (item.getState() == -1) {
			// The count is stored in the record's state, so the database is queried once per
			// record instead of on every bind.
			item.setState(CallLogDao.countCallLogs(activity, item.getPath()));
		}

		Bitmap contactPhoto = null;
		// The record's path holds the phone number; a matching contact supplies a photo, and
		// without a contact or photo the default phone icon is shown.
		ItemGroup contact = ContactUtil.findContactByNumber(activity, item.getPath());
		if (contact != null) {
			contactPhoto = ContactUtil.loadContactPhoto(activity, contact.getId());
		}
		if (contactPhoto != null) {
			holder.iconView.setImageBitmap(contactPhoto);
		} else {
			holder.iconView.setImageResource(R.drawable.phone);
		}

		// An empty label clears the name view; any other label is shown followed by two spaces.
		holder.nameView.setText(StringUtils.isEmpty(item.getLabel()) ? null
				: item.getLabel() + "  ");
		holder.numberView.setText(item.getPath());

		// A positive state adds the call count to the number, so number 12345 with state 4 shows
		// "12345 (4)".
		if (item.getState() > 0) {
			holder.numberView.append(" (" + item.getState() + ")");
		}

		// Size holds the last call time in milliseconds and is shown only when calls exist;
		// otherwise the row shows the updateTime value with the lock_from text.
		if (item.getSize() > 0 && item.getState() > 0) {
			holder.timeView.setText(activity.getString(
					R.string.call_privated_last_time,
					CallLockActivity.dateFormat.format(new Date(item.getSize()))));
		} else {
			holder.timeView.setText(activity.getString(R.string.lock_from,
					CallLockActivity.dateFormat.format(new Date(item.getUpdateTime()))));
		}

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(item.isSelected());
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// The count badge and the bold text both depend on a positive count, and the badge is
		// hidden in selection mode.
		if (!selectionMode && item.getCount() > 0) {
			holder.countView.setText(activity.getString(
					R.string.calllog_privated_count, item.getCount()));
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		holder.nameView.getPaint().setFakeBoldText(item.getCount() > 0);
		holder.numberView.getPaint().setFakeBoldText(item.getCount() > 0);

		return view;
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	public final void setSelectionMode(final boolean bool) {
		selectionMode = bool;
	}
}
