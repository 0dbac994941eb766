package dalvevo.ETAppLock.password;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.open.ninekeylock.OnPatternListener;

/**
 * Pattern setup input: the first drawing (at least 4 dots) becomes the chosen pattern, the second
 * must repeat it.
 */
final class PatternListener implements OnPatternListener {
	final ChooseLockPatternInputActivity activity;

	PatternListener(ChooseLockPatternInputActivity activity) {
		this.activity = activity;
	}

	public void onPatternStart() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
		activity.headerText.setText(R.string.lockpattern_recording_inprogress);
		activity.detailsText.setText("");
		activity.leftButton.setEnabled(false);
		activity.rightButton.setEnabled(false);
	}

	public void onPatternCleared() {
		activity.patternView.removeCallbacks(activity.clearPatternRunnable);
	}

	public void onPatternCellAdded(List pattern) {
	}

	public void onPatternDetected(List pattern) {
		if (activity.uiStage == UiStage.NeedToConfirm || activity.uiStage == UiStage.ConfirmWrong) {
			if (activity.chosenPattern == null) {
				throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
			}
			activity.setUiStage(activity.chosenPattern.equals(pattern) ? UiStage.ChoiceConfirmed : UiStage.ConfirmWrong);
		} else if (activity.uiStage == UiStage.Introduction || activity.uiStage == UiStage.ChoiceTooShort) {
			if (pattern.size() < 4) {
				activity.setUiStage(UiStage.ChoiceTooShort);
			} else {
				activity.chosenPattern = new ArrayList(pattern);
				activity.setUiStage(UiStage.FirstChoiceValid);
			}
		} else {
			throw new IllegalStateException("Unexpected stage " + activity.uiStage + " when entering the pattern.");
		}
	}
}
