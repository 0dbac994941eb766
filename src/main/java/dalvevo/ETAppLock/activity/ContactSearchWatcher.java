/*
 * Runs the contact filter with the full search text after every edit. The Android Filter does the
 * matching off the UI thread and posts the results back to the adapter.
 */
package dalvevo.ETAppLock.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
	final ContactListActivity activity;

	ContactSearchWatcher(final ContactListActivity that) {
		this.activity = that;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Nothing todo.
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Nothing todo.
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Each keystroke starts a new filter request. The framework's Filter drops pending
		// requests in favour of the newest one.
		activity.adapter.getFilter().filter(s.toString());
	}
}
