/*
 * Last step of the UnlockAttemptCallback chain: when a(int) is called, it stores a true preference
 * keyed by the plug's package name and applies the plug as lock type.
 */
package dalvevo.ETAppLock.plug;

import dalvevo.ETAppLock.MainApplication;

final class UnlockResultCallback implements com.ixvivel.j {
	final UnlockAttemptClickListener parent;
	private final PlugBean plug;

	UnlockResultCallback(UnlockAttemptClickListener unlockAttemptClickListener,
			PlugBean plugBean) {
		this.parent = unlockAttemptClickListener;
		this.plug = plugBean;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(int i) {
		// PlugInfoActivity checks this key on the lock row, so later taps on the same plug apply
		// directly without the dialog chain.
		MainApplication.getInstance().sp_data.edit()
				.putBoolean(this.plug.getPackageName(), true).commit();
		parent.parent.activity.applyLockType(this.plug.getPackageName(),
				this.plug.getClassName(), this.plug.getName(),
				this.plug.getMemo());
	}

}
