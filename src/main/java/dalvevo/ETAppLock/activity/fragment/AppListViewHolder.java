/*
 * Filled once when AppListAdapter.getView inflates a row, and read back on every later bind of
 * that row.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one row, kept as the row view's tag to avoid repeated findViewById calls.
 */
final class AppListViewHolder {

    ImageView icon;

    TextView size;

    TextView label;

    CheckBox checkBox;

    View container;

    final AppListAdapter adapter;

    AppListViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
