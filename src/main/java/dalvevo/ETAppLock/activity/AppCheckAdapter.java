/*
 * Backs a checkable list of apps for SmsLockActivity. getView binds each App's label, formatted
 * size, icon and checked state into a recycled row, and onItemClick flips an app's checked flag
 * and mirrors it into the tapped row's checkbox. getCheckedApps then collects the result. The App
 * list passed to the constructor is kept as given, so this adapter and its caller share one list.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.App;

final class AppCheckAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    final SmsLockActivity activity;
    /**
     * Holds the constructor's list itself. getCount, getView and getCheckedApps all read it, so
     * changes the caller makes to it show on the next redraw.
     */
    private List<App> apps;
    private LayoutInflater inflater;

    public final Object getItem(int i) {
        return getApp(i);
    }

    public AppCheckAdapter(SmsLockActivity smsLockActivity, Context context, List list) {
        this.activity = smsLockActivity;
        this.apps = list;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.apps.size();
    }

    private App getApp(int i) {
        return this.apps.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    /**
     * Returns only the checked apps, but when none is checked it returns the whole backing list
     * instead of an empty one. For example, 3 apps with none ticked gives all 3.
     */
    public final List getCheckedApps() {
        ArrayList arrayList = new ArrayList();
        for (App next : this.apps) {
            if (next.isChecked()) {
                arrayList.add(next);
            }
        }
        if (arrayList.size() == 0) {
            return this.apps;
        }
        return arrayList;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        AppViewHolder appViewHolder;
        App app = getApp(i);
        if (view == null) {
            // Each row is inflated once and its child views are cached in an AppViewHolder tag, so
            // recycled rows skip the findViewById calls.
            view = this.inflater.inflate(R.layout.app_lock_item, null);
            appViewHolder = new AppViewHolder(this);
            appViewHolder.labelView = (TextView) view.findViewById(R.id.label);
            appViewHolder.sizeView = (TextView) view.findViewById(R.id.version);
            appViewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            appViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            view.setTag(appViewHolder);
        } else {
            appViewHolder = (AppViewHolder) view.getTag();
        }
        appViewHolder.labelView.setText(app.getLabel());
        appViewHolder.sizeView.setText(app.getFormatSize());
        appViewHolder.iconView.setImageDrawable(app.getIcon());
        // The checkbox is made visible on every bind, whatever the layout's default.
        appViewHolder.checkBox.setVisibility(View.VISIBLE);
        appViewHolder.checkBox.setChecked(app.isChecked());
        return view;
    }

    /**
     * Toggles the model first, then sets the tapped row's checkbox directly instead of calling
     * notifyDataSetChanged, so only that row changes.
     */
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
        App app = getApp(i);
        app.toggle();
        checkBox.setChecked(app.isChecked());
    }
}
