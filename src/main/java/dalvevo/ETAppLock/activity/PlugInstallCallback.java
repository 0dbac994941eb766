/*
 * Carries a plug and its list position into the option callback, then passes both, with the chosen
 * option, to PlugActivity.handlePlugOption.
 */
package dalvevo.ETAppLock.activity;

import dalvevo.ETAppLock.activity.dialog.FileLockOptionListener;
import dalvevo.ETAppLock.plug.PlugBean;

final class PlugInstallCallback implements FileLockOptionListener {
	final PlugActivity activity;

	PlugInstallCallback(PlugActivity a, PlugBean p, int pos) {
		activity = a;
		plug = p;
		position = pos;
	}

	private final PlugBean plug;
	private final int position;

	@Override
	public final void onOptionSelected(int result) {
		activity.handlePlugOption(plug, position, result);
	}
}
