/*
 * Holds the row views CallLogAdapter2 finds once per inflated row; itemView is the clickable area
 * whose tag stores the row position.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder2 {
	TextView titleView;
	TextView durationView;
	TextView typeView;
	ImageView iconView;
	CheckBox checkBox;
	View itemView;
	final CallLogAdapter2 adapter;

	CallLogViewHolder2(CallLogAdapter2 callLogAdapter2) {
		adapter = callLogAdapter2;
	}
}
