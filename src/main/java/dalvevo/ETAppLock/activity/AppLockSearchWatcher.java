/*
 * After each edit of the search box, marks all four tabs as not loaded and runs the search text on
 * the fragment of the page now shown. Any exception from these steps is caught and dropped.
 */
package dalvevo.ETAppLock.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AppLockSearchWatcher implements TextWatcher {

    final AppLockActivity activity;

    AppLockSearchWatcher(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        try {
            this.activity.tabLoaded[0] = false;
            this.activity.tabLoaded[1] = false;
            this.activity.tabLoaded[2] = false;
            this.activity.tabLoaded[3] = false;
            // Only the visible tab searches now; the cleared flags are left for the other tabs.
            this.activity.pagerAdapter.getFragment(this.activity.viewPager.getCurrentItem()).search(editable.toString());
        } catch (Exception e) {
        }
    }
}
