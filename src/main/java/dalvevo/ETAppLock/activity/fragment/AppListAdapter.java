/*
 * Backs the system-app list: it holds the rows the filter last published, binds each one to a
 * recycled row view, and keeps the checked state on the App objects themselves. Clicking a row's
 * check area flips that App and rebuilds the fragment's batch button label with the checked count;
 * select-all does the same for every row. The filter is created once and pushes its results back
 * through setData, notifyDataSetChanged and updateTitle, in that order.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * 系统应用列表的适配器组件
 */
final class AppListAdapter extends BaseAdapter implements View.OnClickListener, Filterable {

    /**
     * Rows currently shown. setData replaces them, so a position is only valid until the next
     * filter result arrives.
     */
    private List apps;

    /**
     * Last filter constraint. When it is non-empty, row labels get that keyword highlighted.
     */
    private String filterText;

    /**
     * Used only to inflate row layouts.
     */
    private Context context;

    /**
     * Created lazily by getFilter and then reused, so every filter request goes through one
     * instance.
     */
    private AppListFilter filter;

    /**
     * Owner fragment: its lockButton shows the count label and its batch mode picks the label
     * string.
     */
    final SystemAppFragment fragment;

    public AppListAdapter(SystemAppFragment fragment, Context context) {
        this.apps = new ArrayList<App>();
        this.filter = null;
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to data do not reach the
     * rows. It does not notify; callers must call notifyDataSetChanged.
     */
    public final void setData(List data, String filterText) {
        this.apps.clear();
        this.apps.addAll(data);
        this.filterText = filterText;
    }

    public final int getCount() {
        return this.apps.size();
    }

    public final App getApp(int position) {
        // position must be below getCount for the current rows, which change whenever a filter
        // result is published.
        return (App) this.apps.get(position);
    }

    public final Object getItem(int position) {
        return getApp(position);
    }

    public final long getItemId(int position) {
        // The id is just the position, so it does not follow an app across filtering.
        return position;
    }

    /**
     * Only rows in the current, possibly filtered, list are changed. The batch button label is a
     * mode-dependent string plus the checked count in parentheses. For example, three checked rows
     * add "(3)" and zero adds nothing.
     */
    public final void setAllChecked(boolean checked) {
        int count = 0;
        App appInfo = null;
        for (Iterator it = this.apps.iterator(); it.hasNext();) {
            (appInfo = (App) it.next()).setChecked(checked);
            // The count is read back from isChecked after setting, so it is what the rows report:
            // all rows when checking, zero when clearing.
            if (appInfo.isChecked()) {
                count++;
            }
        }
        this.fragment.lockButton
                .setText((new StringBuilder())
                        .append(this.fragment
                                .getString(this.fragment.isBatchMode() ? R.string.app_hide_tagged
                                        : R.string.app_lock_tagged)).append(count == 0 ? "" : (new StringBuilder(
                                "(")).append(count).append(")").toString())
                        .toString());
        // A redraw is needed because every visible checkbox changed; updating the label alone
        // would leave them stale.
        notifyDataSetChanged();
    }

    public final int getCheckedCount() {
        int count = 0;
        App appInfo = null;
        for (Iterator it = this.apps.iterator(); it.hasNext();) {
            appInfo = (App) it.next();
            if (appInfo.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the same label format as setAllChecked from the current checked flags. Rows are not
     * redrawn.
     */
    public final void updateTitle() {
        int count = getCheckedCount();
        this.fragment.lockButton
                .setText((new StringBuilder())
                        .append(this.fragment
                                .getString(this.fragment.isBatchMode() ? R.string.app_hide_tagged
                                        : R.string.app_lock_tagged)).append(count == 0 ? "" : (new StringBuilder(
                                "(")).append(count).append(")").toString())
                        .toString());
    }

    public final List getCheckedApps() {
        // A new list is built, so callers get the checked apps as they are now, even after the
        // filter later replaces the rows.
        List appList = new ArrayList();
        App appInfo = null;
        for (Iterator it = this.apps.iterator(); it.hasNext();) {
            if ((appInfo = (App) it.next()).isChecked()) {
                appList.add(appInfo);
            }
        }
        return appList;
    }

    /**
     * On first use, the row is inflated and its holder is stored as the view tag. A recycled
     * convertView reuses that holder.
     */
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        View v = null;
        App app = (App) getItem(position);
        AppListViewHolder holder = null;
        if (convertView == null) {
            v = View.inflate(this.context, R.layout.main_app_list, null);
            holder = new AppListViewHolder(this);
            holder.icon = (ImageView) v.findViewById(R.id.icon_iv);
            holder.label = (TextView) v.findViewById(R.id.title_tv);
            holder.size = (TextView) v.findViewById(R.id.title2_tv);
            holder.checkBox = (CheckBox) v
                    .findViewById(R.id.check_cb);
            holder.container = v
                    .findViewById(R.id.check);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (AppListViewHolder) v.getTag();
        }
        // Every field is set on each bind, so a recycled row never keeps the previous app's icon,
        // label or size.
        holder.icon.setImageDrawable(app.getIcon());
        // Highlighting needs both a non-empty filter and a non-null label; otherwise the plain
        // label is shown.
        if (!StringUtils.isEmpty(this.filterText)
                && app.getLabel() != null) {
            holder.label.setText(NotificationUtils.highlightKeyword(
                    app.getLabelString(), this.filterText));
        } else {
            holder.label.setText(app.getLabel());
        }
        holder.size.setText(app.getFormatSize());
        // The position is rewritten on every bind because recycled views move between positions.
        // onClick reads it back to find the App.
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
        // The checkbox is driven from the model, so a recycled row shows the state of the app it
        // now holds.
        holder.checkBox.setChecked(app.isChecked());
        return v;
    }

    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new AppListFilter(this.fragment);
        }
        return this.filter;
    }

    /**
     * The checkbox state is copied into the App, so the checked flag lives in the model and
     * survives view recycling. Tags that are not Integers are ignored.
     */
    public final void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // A null tag means the container was never bound, so the click is dropped.
        if (position != null) {
            // The checkbox is looked up inside the clicked container, so it must be a child of the
            // R.id.check view.
            CheckBox cb = (CheckBox) v
                    .findViewById(R.id.check_cb);
            cb.toggle();
            getApp(position.intValue()).setChecked(cb.isChecked());
            // Only the label is rebuilt; the row already shows the toggled box, so no
            // notifyDataSetChanged is needed.
            updateTitle();
        }
    }
}
