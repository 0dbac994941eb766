package dalvevo.ETAppLock.password;

import dalvevo.ETAppLock.R;

/**
 * The left footer button of the pattern setup screen: its text and whether it can be pressed.
 */
enum LeftButtonMode {
	Cancel(R.string.cancel, true), Retry(R.string.lockpattern_retry_button_text, true), Gone(-1, false);

	final int text;
	final boolean enabled;

	LeftButtonMode(int text, boolean enabled) {
		this.text = text;
		this.enabled = enabled;
	}
}
