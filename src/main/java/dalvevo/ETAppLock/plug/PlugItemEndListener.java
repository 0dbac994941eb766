/*
 * End handler for plug elements in PlugUpdateTask.parseXml; it does nothing, since the start
 * handler builds each bean whole.
 */
package dalvevo.ETAppLock.plug;

import android.sax.EndElementListener;

final class PlugItemEndListener implements EndElementListener {
	final PlugUpdateTask task;

	PlugItemEndListener(PlugUpdateTask updateTask) {
		this.task = updateTask;
	}

	@Override
	public final void end() {
	}
}
