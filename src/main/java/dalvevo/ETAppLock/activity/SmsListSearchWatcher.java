/*
 * After each change, feeds the search box text into the list adapter's filter, which reloads
 * threads off the UI thread and then refreshes the list.
 */
package dalvevo.ETAppLock.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsListSearchWatcher implements TextWatcher {

    final SmsListActivity activity;

    SmsListSearchWatcher(SmsListActivity smsListActivity) {
        this.activity = smsListActivity;
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        this.activity.adapter.getFilter().filter(editable.toString());
    }
}
