/*
 * Records each tick or untick in a multi-choice dialog into the boolean array it was given, at the
 * index of the clicked row. Any holder of the same array sees the change when the dialog is
 * confirmed.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;

final class ContactMultiChoiceListener implements
		OnMultiChoiceClickListener {
	private final boolean[] selections;
	final ContactListActivity activity;

	ContactMultiChoiceListener(final ContactListActivity that,
			final boolean[] selections) {
		this.activity = that;
		this.selections = selections;
	}

	public final void onClick(DialogInterface dialog, int which,
			boolean isChecked) {
		selections[which] = isChecked;
	}
}
