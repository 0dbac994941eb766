// Stand-in for the bundled ad SDK's update info (title, message, download url).
package com.ixvivel;

public class VersionInfo {
	public String title;
	public String message;
	public String url;

	public VersionInfo(String title, String message, String url) {
		this.title = title;
		this.message = message;
		this.url = url;
	}
}
