/*
 * Caches one app row's four child views for AppCheckAdapter. sizeView holds the view with id
 * version.
 */
package dalvevo.ETAppLock.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

    final AppCheckAdapter adapter;
    CheckBox checkBox;
    ImageView iconView;
    TextView labelView;
    TextView sizeView;

    AppViewHolder(AppCheckAdapter appCheckAdapter) {
        this.adapter = appCheckAdapter;
    }
}
