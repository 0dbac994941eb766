/*
 * Holds the row views CallLockAdapter finds once for each inflated row, so recycled rows can skip
 * findViewById.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLockViewHolder {
	TextView numberView;
	TextView countView;
	TextView timeView;
	ImageView iconView;
	TextView nameView;
	CheckBox checkBox;
	final CallLockActivity activity;

	CallLockViewHolder(CallLockActivity callLogActivity) {
		super();
		activity = callLogActivity;
	}
}
