package dalvevo.ETAppLock.activity;

import android.os.Handler;
import android.os.Message;

final class FileLockHandler extends Handler {
	final FileLockActivity activity;

	FileLockHandler(FileLockActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		// what 1 reloads and shows a result. Any other what either re-runs the lock on
		// selectedItem or reloads and clears the panel. obj must be a String either way.
		if (msg.what == 1) {
			activity.reloadFiles();
			activity.showResultMessage((String) msg.obj);
		} else {
			if (activity.selectedItem == null) {
				activity.reloadFiles();
				if (activity.lockPanel != null) {
					activity.lockPanel.update(null);
				}
			} else {
				activity.doLockOperation(activity.selectedItem);
			}
			activity.showMessage((String) msg.obj);
		}
	}
}
