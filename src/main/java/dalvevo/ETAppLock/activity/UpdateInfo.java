/*
 * Holds the title, message and url of an available update, passed as Message.obj from
 * CheckUpdateCallback to MainActivityHandler.
 */
package dalvevo.ETAppLock.activity;

import java.io.Serializable;

final class UpdateInfo implements Serializable {
	final MainActivity activity;

	public UpdateInfo(MainActivity a, String title, String message,
			String url) {
		activity = a;
		this.title = title;
		this.message = message;
		this.url = url;
	}

	String title, message, url;
}
