/*
 * Re-runs the app search each time the search text changes. It clears the three tabLoaded flags of
 * AppHideActivity and sends the new text to the fragment of the current pager page.
 */
package dalvevo.ETAppLock.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AppHideTextWatcher implements TextWatcher {

    final AppHideActivity activity;

    AppHideTextWatcher(AppHideActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence src, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence src, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable src) {
	// Any exception thrown while doing this is swallowed, so a failed lookup leaves the list as it
	// was.
	try {
	    activity.tabLoaded[0] = false;
	    activity.tabLoaded[1] = false;
	    activity.tabLoaded[2] = false;
	    activity.pagerAdapter.getFragment(activity.viewPager.getCurrentItem()).search(src.toString());
	} catch (Exception e) {
	}
    }

}
