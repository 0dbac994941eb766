/*
 * Caches the views of one locked-app row so LockAppAdapter.getView can fill them without repeated
 * lookups. It is kept as the row view's tag.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class LockAppViewHolder {

    TextView size;

    ImageView icon;

    TextView label;

    CheckBox checkBox;

    View container;

    final LockAppAdapter adapter;

    LockAppViewHolder(LockAppAdapter adapter) {
        this.adapter = adapter;
    }
}
