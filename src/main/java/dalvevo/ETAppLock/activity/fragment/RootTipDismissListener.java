/*
 * Handles the close button of the root tip dialog: it dismisses the dialog and stores
 * params_has_root_tip as true. RootTipConfirmListener sets the same flag, so either button records
 * it.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;

import dalvevo.ETAppLock.MainApplication;

/**
 * root提示弹窗中，关闭弹窗按钮的监听器。
 */
final class RootTipDismissListener implements DialogInterface.OnClickListener {

	final MainFragment fragment;

	RootTipDismissListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MainApplication.getInstance().sp_data
				.edit().putBoolean("params_has_root_tip", true).commit();
	}
}
