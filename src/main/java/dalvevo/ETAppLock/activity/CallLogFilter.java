/*
 * Filters the call log list for CallLogAdapter. An empty query restores the activity's full
 * records; any other text is passed to ContactUtil.searchCallLogs.
 */
package dalvevo.ETAppLock.activity;

import android.widget.Filter;

import java.util.List;

import dalvevo.ETAppLock.util.ContactUtil;
import dalvevo.ETAppLock.util.StringUtils;

final class CallLogFilter extends Filter {

    final CallLogListActivity activity;

    CallLogFilter(CallLogListActivity activity) {
	this.activity = activity;
    }

    /**
     * Filter runs this method on a worker thread, so it only builds results and leaves the adapter
     * to publishResults.
     */
    @Override
    protected final FilterResults performFiltering(CharSequence src) {
	FilterResults result = new FilterResults();
	if (StringUtils.isEmpty(src.toString())) {
	    result.values = activity.records;
	    result.count = activity.records.size();
	} else {
	    List list = ContactUtil.searchCallLogs(activity, src.toString());
	    result.values = list;
	    result.count = list.size();
	}

	return result;
    }

    /**
     * Runs on the UI thread: it copies the results into the adapter together with the query used
     * for highlighting, then redraws.
     */
    @Override
    protected final void publishResults(CharSequence src, FilterResults result) {
	activity.adapter.replaceItems((List) result.values, src.toString());
	activity.adapter.notifyDataSetChanged();
    }

}
