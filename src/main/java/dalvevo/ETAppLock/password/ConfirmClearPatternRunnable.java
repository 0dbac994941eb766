/*
 * Clears the pattern on ConfirmNineLockPasswordActivity's patternView; showPatternWrong posts it
 * two seconds after a wrong attempt.
 */
package dalvevo.ETAppLock.password;

final class ConfirmClearPatternRunnable implements Runnable {
	final ConfirmNineLockPasswordActivity activity;

	ConfirmClearPatternRunnable(ConfirmNineLockPasswordActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.patternView.clearPattern();
	}
}
