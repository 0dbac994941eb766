// Stand-in for the ad SDK's table of credited installs: AppInfo rows kept in memory by package name.
package com.ixvivel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppTable {
	private final Map<String, AppInfo> apps = new LinkedHashMap<String, AppInfo>();

	public synchronized void saveApp(AppInfo app) {
		if (app != null && app.packageName != null) {
			apps.put(app.packageName, app);
		}
	}

	public synchronized void deleteApp(String packageName) {
		apps.remove(packageName);
	}

	public synchronized boolean hasApp(String packageName) {
		return apps.containsKey(packageName);
	}
}
