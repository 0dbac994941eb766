/*
 * When the points spend reports a result, stores true under the plug's package name in sp_data and
 * then opens the plug. PlugActivity is reached through the listener's parent chain, and onFailure
 * does nothing.
 */
package dalvevo.ETAppLock.activity;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.plug.PlugBean;

import com.ixvivel.NonoCallback;

final class PlugPaymentCallback implements NonoCallback {
	final PlugPromptClickListener parent;

	PlugPaymentCallback(PlugPromptClickListener listener, PlugBean p) {
		parent = listener;
		plug = p;
	}

	private final PlugBean plug;

	@Override
	public final void onResult(int i) {
		MainApplication.getInstance().sp_data.edit().putBoolean(plug.getPackageName(), true).commit();
		parent.parent.activity.openPlug(plug.getPackageName(), plug.getClassName(), plug.getName(), plug.getMemo());
	}

	@Override
	public final void onFailure() {
	}
}
