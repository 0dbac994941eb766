/*
 * Final step of the hide flow: when the request started by HideAppConfirmListener reports back, it
 * records that the hide function is open and asks MainFragment to hide the stored apps.
 * Cancellation does nothing.
 */
package dalvevo.ETAppLock.activity.fragment;

import java.util.List;

import com.ixvivel.NonoCallback;

import dalvevo.ETAppLock.MainApplication;

/**
 * 请求完成后的回调，开启应用隐藏功能并隐藏指定应用。
 */
final class HideAppResultCallback implements NonoCallback {

	final HideAppConfirmListener parent;

	private final List apps;

	HideAppResultCallback(HideAppConfirmListener parent,
			List apps) {
		this.parent = parent;
		this.apps = apps;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResult(int result) {
		// commit writes synchronously, so the flag is stored before hideApps runs; the result
		// value itself is ignored.
		MainApplication.getInstance().sp_data
				.edit().putBoolean("params_isAppHideFunctionOpen", true).commit();
		this.parent.parent.fragment.hideApps(this.apps);
	}
}
