/*
 * Lists FileItems in a file-lock dialog and handles their clicks. The selectMode flag, set by the
 * select-mode listeners, decides whether rows show checkboxes and whether a click toggles
 * selection or opens the item's popup menu. Selection lives in each FileItem's selected field,
 * which getCheckedItems reads for the delete action.
 */
package dalvevo.ETAppLock.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.R;

import dalvevo.ETAppLock.filebrowser.FileItem;

final class FileLockListAdapter extends BaseAdapter implements
		android.widget.AdapterView.OnItemClickListener {
	private List items;
	/**
	 * Read by getView and onItemClick. It is written directly by the select and deselect
	 * listeners, which then call notifyDataSetChanged.
	 */
	boolean selectMode;
	final FileLockActivity activity;
	private Dialog dialog;

	FileLockListAdapter(final FileLockActivity activity,final List list, final Dialog dialog) {
		this.selectMode = false;
		this.activity = activity;
		this.items = list;
		this.dialog = dialog;
	}

	/**
	 * Inverts each item's own flag instead of setting them all: with items A selected and B not,
	 * one call leaves B selected and A not.
	 */
	public final void toggleAll() {
		for (Iterator it = items.iterator(); it.hasNext();) {
			((FileItem) it.next()).toggleSelected();
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns a new list of the items whose selected flag is set, in display order; with none set
	 * it is empty, never null.
	 */
	public final List getCheckedItems() {
		ArrayList checkedItems = new ArrayList();
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.selected) {
				checkedItems.add(item);
			}
		}

		return checkedItems;
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final int getCount() {
		return items.size();
	}

	private FileItem getItemAt(int position) {
		return (FileItem) items.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Rows are inflated once and their views cached in a FileItemHolder in the tag, then rebound
	 * on each call.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileItem item = (FileItem) items.get(position);
		FileItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.filelock_file_row,
					null);
			holder = new FileItemHolder(activity);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.file_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.file_check);
			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}
		// The checkbox is shown only in select mode, but always reflects the item's flag, so
		// entering select mode shows any earlier choices.
		holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(item.selected);
		if (item.file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.fs_folder);
			holder.nameText.setText(item.file.getName());
		} else {
			String displayName = FileLockActivity.readDisplayName(activity, item);
			// The icon is chosen by a case-insensitive ".apk" ending on the display name, not the
			// on-disk name, so "Game.APK" gets the package icon.
			if (displayName.toLowerCase().endsWith(".apk")) {
				holder.icon.setImageResource(R.drawable.file_apk);
			} else {
				holder.icon.setImageResource(R.drawable.file);
			}
			holder.nameText.setText(displayName);
		}
		return convertView;
	}

	/**
	 * In select mode, the model flag and the row's checkbox are both toggled, which keeps them in
	 * step without a full redraw.
	 */
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!selectMode) {
			FileLockActivity.popupFileMenu(activity, view, getItemAt(position), dialog);
		} else {
			CheckBox chk = (CheckBox) view.findViewById(R.id.file_check);
			getItemAt(position).toggleSelected();
			chk.toggle();
		}
	}
}
