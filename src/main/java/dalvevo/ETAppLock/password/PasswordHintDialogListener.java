package dalvevo.ETAppLock.password;

import android.content.DialogInterface;
import android.view.View;

/**
 * OK on the dialog that shows the password: back to the keypad to enter it.
 */
final class PasswordHintDialogListener implements DialogInterface.OnClickListener {
	final InputPasswordNumActivity activity;

	PasswordHintDialogListener(InputPasswordNumActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.keypadLayout.setVisibility(View.VISIBLE);
		activity.answerLayout.setVisibility(View.GONE);
		activity.questionLayout.setVisibility(View.GONE);
	}
}
