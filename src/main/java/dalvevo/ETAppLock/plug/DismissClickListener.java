/*
 * Handles the Cancel button of the dialog built in UnlockAttemptCallback: it only dismisses the
 * dialog and leaves the plug untouched.
 */
package dalvevo.ETAppLock.plug;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final UnlockAttemptCallback parent;

	DismissClickListener(UnlockAttemptCallback unlockAttemptCallback) {
		this.parent = unlockAttemptCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
