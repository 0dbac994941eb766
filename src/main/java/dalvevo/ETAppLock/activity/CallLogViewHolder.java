/*
 * Caches the name, time, icon and checkbox views of one call log row, so CallLogAdapter can rebind
 * recycled rows without looking the views up again.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder {

    final CallLogAdapter adapter;
    TextView nameView;
    CheckBox checkBox;
    TextView timeView;
    ImageView iconView;

    CallLogViewHolder(CallLogAdapter adapter) {
	this.adapter = adapter;
    }

}
