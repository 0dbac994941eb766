package com.ixvivel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushInfo extends AdInfo {
	public String detailText;
	public Boolean voiceEnabled;
	public String showPicture;
	public String showPicture2;
	public String appName;
	public String versionName;
	public String pushTime;
	public String apkSize;
	public int openType;
	public int infoId;
	
	protected PushInfo(){}
	
	/**
	 * Keys through "openType" are required and a missing one makes the whole parse return null
	 * after reporting; the rest are optional and leave fields null or at their defaults.
	 */
	public static PushInfo fromJson(Context context, JSONObject obj) {
		if (obj == null) {
			return null;
		}
		PushInfo pushInfo = new PushInfo();
		try {
			pushInfo.infoId = obj.getInt("id");
			pushInfo.recordId = obj.getInt("pushId");
			pushInfo.title = obj.getString("title");
			// "countLink" becomes downloadLink, which the click handlers open.
			pushInfo.downloadLink = obj.getString("countLink");
			pushInfo.logo = obj.getString("picture");
			pushInfo.pushTime = obj.getString("pushTime");
			pushInfo.packageName = obj.getString("appPackage");
			pushInfo.memo = obj.getString("memo");
			pushInfo.voiceEnabled = obj.getBoolean("voice");
			pushInfo.openType = obj.getInt("openType");
			if (obj.has("netType")) {
				pushInfo.netType = obj.getInt("netType");
			}
			if (obj.has("showDetail")) {
				pushInfo.detailText = obj.getString("showDetail");
			}
			if (obj.has("showPicture")) {
				pushInfo.showPicture = obj.getString("showPicture");
			}
			if (obj.has("showPicture2")) {
				pushInfo.showPicture2 = obj.getString("showPicture2");
			}
			if (obj.has("appName")) {
				pushInfo.appName = obj.getString("appName");
			}
			if (obj.has("appVer")) {
				pushInfo.versionName = obj.getString("appVer");
			}
			if (obj.has("size")) {
				pushInfo.apkSize = obj.getString("size");
			}
			// An optional "logo" overrides the required "picture" value.
			if (obj.has("logo")) {
				pushInfo.logo = obj.getString("logo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
			ErrorReporter.getInstance(context).report(e.getMessage());
			return null;
		}
		return pushInfo;
	}
}
