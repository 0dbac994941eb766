/*
 * When run, clears the drawn pattern on ChooseLockPatternInputActivity's patternView; being a
 * Runnable, it can be posted to a view.
 */
package dalvevo.ETAppLock.password;

final class ClearPatternRunnable implements Runnable {
	final ChooseLockPatternInputActivity activity;

	ClearPatternRunnable(ChooseLockPatternInputActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.patternView.clearPattern();
	}
}
