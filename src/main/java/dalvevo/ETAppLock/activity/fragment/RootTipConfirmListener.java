/*
 * Handles the positive button of the root tip dialog. It starts a RootTask on RootAccess's shared
 * instance with MainFragment's handler, the app list and action type 0, then stores
 * params_has_root_tip as true.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;

import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.open.root.task.RootAccess;
import dalvevo.open.root.task.RootTask;

/**
 * root提示弹窗中，确定按钮的监听器。
 */
final class RootTipConfirmListener implements DialogInterface.OnClickListener {

	private final List apps;

	/**
	 * Set to 0 in the constructor and never changed; it is passed straight to RootTask.
	 */
	private final int actionType;

	final MainFragment fragment;

	RootTipConfirmListener(MainFragment fragment, List apps) {
		this.fragment = fragment;
		this.apps = apps;
		this.actionType = 0;
	}

	public final void onClick(DialogInterface dialog, int which) {
		RootTask task = new RootTask(RootAccess.getInstance(), fragment.handler, apps, actionType);
		task.start();
		// commit writes the flag synchronously after the task has been started.
		MainApplication.getInstance().sp_data
				.edit().putBoolean("params_has_root_tip", true).commit();
	}
}
