package dalvevo.ETAppLock.password;

import java.util.List;

import dalvevo.open.ninekeylock.OnPatternListener;

final class ConfirmPatternListener implements OnPatternListener {
	final ConfirmNineLockPasswordActivity activity;

	ConfirmPatternListener(ConfirmNineLockPasswordActivity activity) {
		this.activity = activity;
	}

	public void onPatternStart() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
	}

	public void onPatternCleared() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
	}

	public void onPatternCellAdded(List pattern) {
	}

	public void onPatternDetected(List pattern) {
		if (activity.lockPatternUtils.checkPattern(pattern)) {
			activity.jumpAfterUnlock();
		} else {
			activity.showPatternWrong();
		}
	}
}
