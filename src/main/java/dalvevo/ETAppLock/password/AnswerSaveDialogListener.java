/*
 * Closes PasswordAnswerModifyActivity when a button of the dialog this listener is attached to is
 * pressed, whichever button that is.
 */
package dalvevo.ETAppLock.password;

import android.content.DialogInterface;

final class AnswerSaveDialogListener implements DialogInterface.OnClickListener {
	final PasswordAnswerModifyActivity activity;

	AnswerSaveDialogListener(PasswordAnswerModifyActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
