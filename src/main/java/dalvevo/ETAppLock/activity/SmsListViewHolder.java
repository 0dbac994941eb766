/*
 * Caches one SMS thread row's name, body and checkbox views for SmsListAdapter. bodyView holds the
 * view with id date.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class SmsListViewHolder {

    final SmsListAdapter adapter;
    CheckBox checkBox;
    TextView nameView;
    TextView bodyView;

    SmsListViewHolder(SmsListAdapter smsListAdapter) {
        this.adapter = smsListAdapter;
    }
}
