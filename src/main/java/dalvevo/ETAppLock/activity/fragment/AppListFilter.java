/*
 * Turns a search string into the list of category-0 apps whose label contains it, ignoring case.
 * It then pushes that list into the fragment's adapter, button label, tab 1 count and empty view.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * 过滤系统应用列表的过滤器
 */
final class AppListFilter extends Filter {

    final SystemAppFragment fragment;

    AppListFilter(SystemAppFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on Filter's worker thread. It reads the global app list rather than the adapter's rows,
     * so an empty query brings back every row.
     */
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List filteredApps = new ArrayList();
        boolean isBlank = StringUtils.isEmpty(constraint
                .toString());
        for (App app : (List<App>) MainApplication.getInstance().allAppList) {
            // Only apps whose category is 0 (system apps) belong in this list.
            if (app.getCat() != 0) {
                continue;
            }
            if (isBlank) {
                filteredApps.add(app);
            } else if ((app.getLabel() != null)
                    && app.getLabelString().toLowerCase().contains(
                            constraint.toString().toLowerCase())) {
                filteredApps.add(app);
            }
        }
        results.values = filteredApps;
        results.count = filteredApps.size();
        return results;
    }

    /**
     * Runs on the UI thread. Tab 1 shows the filtered count, not the full count.
     */
    protected final void publishResults(CharSequence constraint,
            Filter.FilterResults results) {
        // setData copies the list and keeps the query for highlighting; notifyDataSetChanged must
        // follow because setData does not notify.
        this.fragment.adapter.setData((List) results.values, constraint
                .toString());
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.adapter.updateTitle();
        this.fragment.getBaseActivity().setTabCount(1, results.count);
        // The empty view follows the filtered count, so a search with no matches shows it as well.
        this.fragment.emptyView
                .setVisibility(results.count == 0 ? View.VISIBLE
                        : View.GONE);
    }
}
