/*
 * Runnable that moves CallActivity's list selection to a saved position and ignores any exception
 * the call throws.
 */
package dalvevo.ETAppLock.activity;

final class SelectionScrollRunnable implements Runnable {
	private final int lastSelection;
	final CallActivity activity;

	SelectionScrollRunnable(CallActivity callActivity, int i) {
		activity = callActivity;
		lastSelection = i;
	}

	@Override
	public final void run() {
		try {
			activity.listView.setSelection(lastSelection);
		} catch (Exception e) {
		}
	}
}
