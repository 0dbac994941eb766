package dalvevo.ETAppLock.password;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the password field brings the number keypad back; the touch is consumed so no soft
 * keyboard opens.
 */
final class PasswordTouchListener implements View.OnTouchListener {
	final InputPasswordNumActivity activity;

	PasswordTouchListener(InputPasswordNumActivity a) {
		activity = a;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.keypadLayout.getVisibility() != View.VISIBLE) {
			activity.keypadLayout.setVisibility(View.VISIBLE);
			activity.answerLayout.setVisibility(View.GONE);
			activity.questionLayout.setVisibility(View.GONE);
		}
		return true;
	}
}
