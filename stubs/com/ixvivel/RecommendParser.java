// Stand-in for the ad SDK's recommend-list parser: parses nothing (no offers, success false).
package com.ixvivel;

import android.content.Context;

import java.util.List;

public final class RecommendParser {
	public boolean success;
	public List offers;
	public int adVer;
	public int adVer2;

	public void parse(Context context, String json) {
	}
}
