package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;

final class CallLockMenuListener implements DialogInterface.OnClickListener {
	final CallLockActivity activity;

	CallLockMenuListener(CallLockActivity callLockActivity) {
		activity = callLockActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 and any index above 3 fall through to showPrivateLock.
		switch (which) {
		case 1:
			activity.setSmsReadable();
			break;
		case 2:
			activity.showNotifyHandi();
			break;
		case 3:
			activity.showLicense();
			break;
		default:
			activity.showPrivateLock();
			break;
		}
	}
}
