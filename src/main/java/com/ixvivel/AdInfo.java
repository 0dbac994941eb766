package com.ixvivel;

import java.io.Serializable;

/**
 * Serializable so it can travel as an Intent extra.
 */
public class AdInfo implements Serializable {
    public String source;
    public int recordId;
    public String title;
    public String subtitle;
    public String shortDesc;
    public String memo;
    public String packageName;
    public String appVersion;
    public String downloadLink;
    public String detailUrl;
    public String extra;
    public int category;
    public String tag;
    public Integer priority = 0;
    public String logo;
    public String bannerUrl;
    /**
     * Kept when the server sends no network type, as PushInfo does for a missing "netType".
     */
    public int netType = 111;
    
	@Override
	public String toString() {
		return "AdInfo [packageName=" + packageName + ", title=" + title
				+ ", link=" + downloadLink + ", memo=" + memo + ", logo=" + logo + "]";
	}
    
}
