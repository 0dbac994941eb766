/*
 * Backs FileLockActivity's file list with rows drawn straight from activity.fileItems. Tapping a
 * row toggles its checkbox and the item's selected flag. Every selection change rewrites the label
 * of activity.unlockAllButton with the selected count. getSelectedItems and getSelectedCount scan
 * the same list for selected items.
 */
package dalvevo.ETAppLock.activity;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.filebrowser.FileItem;

final class FileListAdapter extends BaseAdapter implements View.OnClickListener {
	final FileLockActivity activity;

	FileListAdapter(FileLockActivity a) {
		activity = a;
	}

	public final FileItem getFileItem(int position) { 
		return activity.fileItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return getFileItem(position);
	}

	@Override
	public final int getCount() {
		return activity.fileItems.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileItem item = getFileItem(position);
		FileItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_filebrowser_mode,
					null);
			holder = new FileItemHolder(activity);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_file_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_file_name);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.item_file_info);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_file_checkbox);
			holder.rowView = convertView.findViewById(R.id.item_file_row);
			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}

		if (item.file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.directory_icon);
			holder.nameText.setText(item.file.getName());
			// listFiles returns null when the folder can't be read, which shows as 0 items and
			// size 0.
			File[] fs = item.file.listFiles();
			long size = 0;
			if (fs != null) {
				// The size sums only the immediate children's File.length values, so nested
				// folders add their own entry length, not their contents. For example, files of
				// 1000 and 3000 bytes give 4000 bytes.
				for (File f : fs) {
					if(f!=null){
						size+=f.length();
					}
				}
			}
			holder.infoText.setText(""
					+ activity.getString(R.string.filebrowser_items,
							fs != null ? fs.length : 0)+"\n"+Formatter.formatFileSize(activity, size));
		} else {
			// Names of entries that are not folders come from FileLockActivity.readDisplayName.
			// The .apk test on that name ignores case, so NAME.APK also gets the apk icon.
			String displayName = FileLockActivity.readDisplayName(activity, item);
			if (displayName.toLowerCase().endsWith(".apk")) {
				holder.icon.setImageResource(R.drawable.apk_icon);
			} else {
				holder.icon.setImageResource(R.drawable.file_icon);
			}
			holder.nameText.setText(displayName);
			holder.infoText.setText(""
					+ Formatter.formatFileSize(activity, item.file.length()));
		}
		// The position tag lets onClick find the item. It is reset on every bind because recycled
		// rows move to new positions.
		holder.rowView.setTag(position);
		holder.rowView.setOnClickListener(this);
		holder.checkBox.setChecked(item.selected);
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		final Integer position = (Integer) v.getTag();
		if (position == null) {
			return;
		}

		// The checkbox is looked up inside the clicked row and toggled, and its new state is
		// copied into the model before the label is refreshed.
		final CheckBox cb = (CheckBox) v.findViewById(R.id.item_file_checkbox);
		cb.toggle();
		getFileItem(position).selected = cb.isChecked();
		updateTitle();
	}

	public final void selectAll(boolean select) {
		int count = 0;
		for (FileItem item :activity.fileItems) {
			item.selected = select;
			if (item.selected) {
				count++;
			}
		}

		// The count here equals the list size when selecting and 0 when clearing. For example,
		// three files give the unlock label followed by "(3)".
		activity.unlockAllButton.setText(activity.getString(R.string.unlock_files) + (count == 0 ? "" : "("+count+")"));
		notifyDataSetChanged();
	}

	public final void updateTitle() {
		int count = getSelectedCount();
		final TextView title = activity.unlockAllButton;
		title.setText(activity.getString(R.string.unlock_files) + (count == 0 ? "" : "("+count+")"));
	}

	public final List getSelectedItems() {
		List items = new ArrayList();
		for (FileItem item : activity.fileItems) {
			if (item.selected) {
				items.add(item);
			}
		}
		return items;
	}

	public final int getSelectedCount() {
		int count = 0;
		for (FileItem item : activity.fileItems) {
			if (item.selected) {
				count++;
			}
		}
		return count;
	}
}
