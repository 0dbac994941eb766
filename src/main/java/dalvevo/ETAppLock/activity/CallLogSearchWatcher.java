/*
 * Text watcher that filters the activity's adapter by the full current text after every edit; the
 * two callbacks that run before and during an edit do nothing.
 */
package dalvevo.ETAppLock.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CallLogSearchWatcher implements TextWatcher {
	final CallLogListActivity activity;

	CallLogSearchWatcher(CallLogListActivity callLogListActivity) {
		activity = callLogListActivity;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// Filter.filter runs asynchronously and publishes its results on the UI thread, and a
		// newer request replaces any request still pending.
		activity.adapter.getFilter().filter(s.toString());
	}
}
