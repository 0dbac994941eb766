package dalvevo.ETAppLock.receiver;

import android.content.Context;
import android.provider.CallLog;

/**
 * Deletes one number's entries from the system call log; without a call-log provider it does
 * nothing.
 */
final class SystemCallLogCleaner implements Runnable {
	private final Context context;
	private final String number;

	SystemCallLogCleaner(Context context, String number) {
		this.context = context;
		this.number = number;
	}

	@Override
	public final void run() {
		try {
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?",
					new String[] { number });
		} catch (Exception e) {
		}
	}
}
