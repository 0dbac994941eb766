package dalvevo.ETAppLock.password;

import dalvevo.ETAppLock.R;

/**
 * The stages of pattern setup. ChooseLockPatternInputActivity saves and restores them by ordinal
 * and maps them to its cases in this order, so the order stays.
 */
enum UiStage {
	Introduction(R.string.lockpattern_recording_intro_header, R.string.lockpattern_recording_intro_footer, LeftButtonMode.Cancel, RightButtonMode.ContinueDisabled, true),
	HelpScreen(R.string.lockpattern_settings_help_how_to_record, -1, LeftButtonMode.Gone, RightButtonMode.Ok, false),
	ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, -1, LeftButtonMode.Retry, RightButtonMode.ContinueDisabled, true),
	FirstChoiceValid(R.string.lockpattern_pattern_entered_header, -1, LeftButtonMode.Retry, RightButtonMode.Continue, false),
	NeedToConfirm(R.string.lockpattern_need_to_confirm, -1, LeftButtonMode.Cancel, RightButtonMode.ConfirmDisabled, true),
	ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, -1, LeftButtonMode.Cancel, RightButtonMode.ConfirmDisabled, true),
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, -1, LeftButtonMode.Cancel, RightButtonMode.Confirm, false);

	final int headerMessage;
	/** -1 when the stage has no footer text. */
	final int footerMessage;
	final LeftButtonMode leftMode;
	final RightButtonMode rightMode;
	final boolean patternEnabled;

	UiStage(int headerMessage, int footerMessage, LeftButtonMode leftMode, RightButtonMode rightMode, boolean patternEnabled) {
		this.headerMessage = headerMessage;
		this.footerMessage = footerMessage;
		this.leftMode = leftMode;
		this.rightMode = rightMode;
		this.patternEnabled = patternEnabled;
	}
}
