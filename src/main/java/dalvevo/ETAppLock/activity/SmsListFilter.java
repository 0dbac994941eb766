/*
 * Runs the SMS list search. performFiltering queries SmsProvider.listThreads with the text on
 * Filter's worker thread. publishResults then hands the list and text to the activity's adapter
 * and redraws it on the UI thread.
 */
package dalvevo.ETAppLock.activity;

import android.widget.Filter;

import java.util.List;

import dalvevo.ETAppLock.bean.RecordItem;
import dalvevo.ETAppLock.callback.SmsProvider;

final class SmsListFilter extends Filter {

    final SmsListActivity activity;

    SmsListFilter(SmsListActivity smsListActivity) {
        this.activity = smsListActivity;
    }

    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        List<RecordItem> listThreads = SmsProvider.listThreads(this.activity, charSequence.toString());
        filterResults.values = listThreads;
        // listThreads must return a list here, since size() is called on it directly.
        filterResults.count = listThreads.size();
        return filterResults;
    }

    protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        this.activity.adapter.setItems((List) filterResults.values, charSequence.toString());
        this.activity.adapter.notifyDataSetChanged();
    }
}
