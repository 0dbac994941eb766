/*
 * Caches one file row's child views as that row's tag, so FileListAdapter can reuse recycled rows
 * without repeated findViewById calls.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileItemHolder {
	final FileLockActivity activity;

	FileItemHolder(FileLockActivity a) {
		activity = a;
	}

	View rowView;
	ImageView icon;
	TextView nameText;
	TextView infoText;
	CheckBox checkBox;
}
