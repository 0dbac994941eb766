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
		// what 1 reloads and shows a result. Any other what either re-opens the folder dialog of
		// selectedItem or reloads and clears the panel. obj must be a String either way.
		if (msg.what == 1) {
			FileLockActivity.clearSelectedItem(activity);
			activity.reloadFiles();
			FileLockActivity.showNoticeDialog(activity, (String) msg.obj);
		} else {
			if (activity.selectedItem == null) {
				activity.reloadFiles();
				if (activity.lockPanel != null) {
					activity.lockPanel.loadDirectory(null);
				}
			} else {
				FileLockActivity.showFolderDialog(activity, activity.selectedItem);
			}
			activity.showToast((String) msg.obj);
		}
	}
}
