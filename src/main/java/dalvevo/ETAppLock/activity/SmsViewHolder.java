/*
 * Caches the six child views of one SmsLockAdapter row so recycled rows are rebound without
 * lookups. It keeps a reference to the activity, not the adapter.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SmsViewHolder {

    final SmsLockActivity activity;
    CheckBox checkBox;
    TextView countView;
    ImageView iconView;
    TextView labelView;
    TextView numberView;
    TextView timeView;

    SmsViewHolder(SmsLockActivity smsLockActivity) {
        this.activity = smsLockActivity;
    }
}
