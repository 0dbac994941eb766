package dalvevo.ETAppLock.password;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;

/**
 * Applies the keypad keys to the password field; OK checks the entry.
 */
final class PasswordHandler extends Handler {
	final InputPasswordNumActivity activity;

	PasswordHandler(InputPasswordNumActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		Editable text = activity.passwordInput.getText();
		switch (msg.what) {
		case NineKeyPadController.KEY_DIGIT:
			text.append(String.valueOf(msg.arg1));
			break;
		case NineKeyPadController.KEY_DELETE:
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
			break;
		case NineKeyPadController.KEY_OK:
			InputPasswordNumActivity.verifyInputPassword(activity);
			break;
		}
	}
}
