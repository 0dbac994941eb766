/*
 * Turns the index of the chosen dialog item into a CallLockActivity action: SMS list for 1, call
 * log list for 2, manual input dialog for 3, and the contact list otherwise.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

final class CallLockMenuListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;

	CallLockMenuListener(CallLockActivity callLockActivity) {
		activity = callLockActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 and any index above 3 fall through to openContactList.
		switch (which) {
		case 1:
			activity.openSmsList();
			break;
		case 2:
			activity.openCallLogList();
			break;
		case 3:
			activity.showInputDialog();
			break;
		default:
			activity.openContactList();
			break;
		}
	}
}
