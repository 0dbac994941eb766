package com.ixvivel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindInfo extends AdInfo {
	public int bindClientId;
	public String name;
	public String version;
	public String size;
	public boolean selected = false;
	
	protected BindInfo(){}
	
	/**
	 * Returns null for null input or any missing or mistyped key, after logging and reporting;
	 * "net" is required here, unlike PushInfo's optional "netType".
	 */
	public static BindInfo fromJson(Context context, JSONObject obj) {
		if (obj == null) {
			return null;
		}
		BindInfo bindInfo = new BindInfo();
		try {
			bindInfo.bindClientId = obj.getInt("bind_client_id");
			// The server's "bind_id" fills the inherited recordId.
			bindInfo.recordId = obj.getInt("bind_id");
			bindInfo.title = obj.getString("title");
			bindInfo.packageName = obj.getString("pkg");
			bindInfo.downloadLink = obj.getString("dnlink");
			bindInfo.logo = obj.getString("pic");
			bindInfo.name = obj.getString("name");
			bindInfo.size = obj.getString("size");
			bindInfo.version = obj.getString("ver");
			bindInfo.netType = obj.getInt("net");

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
			ErrorReporter.getInstance(context).report(e.getMessage());
			return null;
		}
		return bindInfo;
	}
}
