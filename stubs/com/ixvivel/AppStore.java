// Stand-in for the ad SDK's store of credited installs (a DB in the real SDK): a tiny in-memory table.
package com.ixvivel;

public final class AppStore {
	public final AppTable table = new AppTable();

	public void saveApp(AppInfo app) {
		table.saveApp(app);
	}
}
