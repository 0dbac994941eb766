/*
 * After each edit, enables the activity's confirmButton when the field holds text and disables it
 * when the field is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package dalvevo.ETAppLock.password;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The save button can be pressed only while an answer is typed.
 */
final class AnswerTextWatcher implements TextWatcher {
	final PasswordAnswerModifyActivity activity;

	AnswerTextWatcher(PasswordAnswerModifyActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.confirmButton.setEnabled(s.length() > 0);
	}
}
