/*
 * Filters the locked-app list for LockAppFragment. performFiltering takes the apps of the
 * fragment's appType from MainApplication and keeps those whose label contains the search text,
 * ignoring case, or keeps all of them when the text is empty. publishResults loads them into the
 * fragment's adapter, redraws the list and batch button, sets the tab count at the fragment's
 * tabIndex and shows the empty view when nothing matched.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * 加锁列表的过滤器
 */
final class LockAppFilter extends Filter {

    final LockAppFragment fragment;

    LockAppFilter(LockAppFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Per android.widget.Filter this runs on a worker thread, so it builds results only and leaves
     * views untouched.
     */
    protected final Filter.FilterResults performFiltering(
            CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList filteredApps = new ArrayList();
        MainApplication app = MainApplication.getInstance();
        // Example: the text "ca" keeps labels "Camera" and "Local", since both sides are
        // lowercased before contains; apps with a null label are skipped.
        if (!StringUtils.isEmpty(constraint.toString())) {
            for (Iterator it = app.getAppsByType(this.fragment.appType)
                    .iterator(); it.hasNext();) {
                App appInfo = (App) it.next();
                if ((appInfo.getLabel() != null)
                        && appInfo.getLabelString().toLowerCase()
                                .contains(constraint.toString().toLowerCase())) {
                    filteredApps.add(appInfo);
                }
            }
            results.values = filteredApps;
            results.count = filteredApps.size();
        } else {
            // With no search text the store's own list is passed on; setData copies its elements,
            // so the adapter does not hold that list.
            results.values = app.getAppsByType(this.fragment.appType);
            results.count = app.getAppsByType(
                    this.fragment.appType).size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint,
            Filter.FilterResults results) {
        // Runs on the UI thread. setData must come before notifyDataSetChanged so that the redraw
        // reads the new rows.
        this.fragment.adapter.setData((List) results.values,
                constraint.toString());
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.adapter.updateTitle();
        this.fragment.getBaseActivity().setTabCount(this.fragment.tabIndex,
                results.count);
        // The empty view is visible only when the result count is 0.
        this.fragment.emptyView
                .setVisibility(results.count == 0 ? View.VISIBLE
                        : View.GONE);
    }
}
