/*
 * Positive button of UnlockAttemptCallback's dialog. It branches on the same value and the same
 * threshold of 5, so the action matches the button label.
 */
package dalvevo.ETAppLock.plug;

import android.content.Context;
import android.content.DialogInterface;

final class UnlockAttemptClickListener implements DialogInterface.OnClickListener {
	final UnlockAttemptCallback parent;
	private final int attempts;
	private final PlugBean plug;

	UnlockAttemptClickListener(UnlockAttemptCallback parent, int attempts,
			PlugBean plugBean) {
		this.parent = parent;
		this.attempts = attempts;
		this.plug = plugBean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// At 5 or more, an UnlockResultCallback is handed over with 5, and it applies the lock
		// type later. Below 5, the com.ixvivel.g calls run with true, as SettingsClickListener
		// does with false.
		if (this.attempts >= 5) {
			com.ixvivel.f.a(this.parent.activity).a(5,
					new UnlockResultCallback(this, this.plug));
		} else {
			com.ixvivel.g.a((Context) this.parent.activity);
			com.ixvivel.g.a(this.parent.activity, true);
		}

		dialog.dismiss();
	}
}
