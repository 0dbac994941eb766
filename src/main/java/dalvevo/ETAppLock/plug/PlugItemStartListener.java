/*
 * Turns the attributes of each plug element into a PlugBean and appends it to the list that
 * PlugUpdateTask.parseXml returns.
 */
package dalvevo.ETAppLock.plug;

import android.sax.StartElementListener;

import java.util.List;

import org.xml.sax.Attributes;

import dalvevo.ETAppLock.http.HttpFetcher;

final class PlugItemStartListener implements StartElementListener {
	final PlugUpdateTask task;

	private final List plugList;

	PlugItemStartListener(PlugUpdateTask updateTask, List list) {
		this.task = updateTask;
		this.plugList = list;
	}

	@Override
	public final void start(Attributes attr) {
		PlugBean plug = new PlugBean();
		// Attributes are read by fixed position, not by name: id 0, name 1, appPackage 2,
		// className 3, image 4, memo 5, fileSize 6, plugFile 7. A field is set only when the name
		// at its position matches. A non-numeric id throws, and parseXml turns that into a null
		// result.
		if (attr.getLocalName(0).equals("id")) {
			plug.setId(Integer.parseInt(attr.getValue(0)));
		}
		if (attr.getLocalName(1).equals("name")) {
			plug.setName(attr.getValue(1));
		}
		if (attr.getLocalName(2).equals("appPackage")) {
			plug.setPackageName(attr.getValue(2));
		}
		if (attr.getLocalName(4).equals("image")) {
			// The image is downloaded right here on doInBackground's worker thread, using the
			// task's WAP proxy setting.
			plug.setImage(HttpFetcher.fetchBitmap(attr.getValue(4),
					task.useWapProxy));
		}
		if (attr.getLocalName(7).equals("plugFile")) {
			plug.setFileUrl(attr.getValue(7));
		}
		if (attr.getLocalName(3).equals("className")) {
			plug.setClassName(attr.getValue(3));
		}
		if (attr.getLocalName(5).equals("memo")) {
			plug.setMemo(attr.getValue(5));
		}
		if (attr.getLocalName(6).equals("fileSize")) {
			plug.setFileSize(attr.getValue(6));
		}

		this.plugList.add(plug);
	}
}
