/*
 * Runs one root request on its own thread. It hands the outcome to the handler's thread as a
 * single message, with the caller's action and app list passed on unchanged.
 */
package dalvevo.open.root.task;

import android.os.Handler;

import java.util.List;

/**
 * Asks for root off the UI thread, then reports to the handler: what 1, arg1 100 when root is
 * granted, 156 when refused and 157 when asking failed; arg2 is the action and obj the apps.
 */
public class RootTask extends Thread {

	private final RootAccess rootAccess;
	private final Handler handler;
	private final List apps;
	private final int action;

	public RootTask(RootAccess rootAccess, Handler handler, List apps, int action) {
		this.rootAccess = rootAccess;
		this.handler = handler;
		this.apps = apps;
		this.action = action;
	}

	@Override
	public void run() {
		int result;
		try {
			result = rootAccess.requestRoot() ? 100 : 156;
		} catch (Exception e) {
			// Any exception from the request becomes 157 rather than ending the thread unreported.
			result = 157;
		}
		handler.obtainMessage(1, result, action, apps).sendToTarget();
	}
}
