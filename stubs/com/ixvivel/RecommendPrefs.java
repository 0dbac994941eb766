// Stand-in for the ad SDK's recommend-list preferences holder.
package com.ixvivel;

import android.content.SharedPreferences;

public final class RecommendPrefs {
	public SharedPreferences prefs;
	public int versionRecommend = -1;
}
