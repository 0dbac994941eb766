/*
 * Start handler for the catalogue's content root. It reads the version from the third attribute
 * when that attribute is named verId and stores it in the task's plugVersion.
 */
package dalvevo.ETAppLock.plug;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class VersionStartListener implements StartElementListener {
	final PlugUpdateTask task;

	VersionStartListener(PlugUpdateTask updateTask) {
		this.task = updateTask;
	}

	@Override
	public final void start(Attributes attr) {
		if (attr.getLocalName(2).equals("verId")) {
			task.plugVersion = Integer.parseInt(attr.getValue(2));
		}
	}
}
