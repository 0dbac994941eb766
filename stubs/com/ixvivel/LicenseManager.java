// Stand-in for the bundled ad/points SDK's licence manager: answers as for an unpaid user
// (offer flag true under all its names), the offer wall and licence check do nothing, and push
// never schedules. One singleton, whatever context (null included) is passed.
package com.ixvivel;

import android.content.Context;

public class LicenseManager {

	private static final LicenseManager INSTANCE = new LicenseManager();
	private static VersionInfo versionInfo;

	private final AppStore appStore = new AppStore();
	private long lastPushTime;

	private LicenseManager() {
	}

	public static LicenseManager getInstance(Context context) {
		return INSTANCE;
	}

	// getInstance aliases used by the app.
	public static LicenseManager check(Context context) {
		return INSTANCE;
	}

	public static LicenseManager prepare(Context context) {
		return INSTANCE;
	}

	public static LicenseManager init(Context context) {
		return INSTANCE;
	}

	/** Opens the offer wall in the real SDK; does nothing here. */
	public static void showOfferWall(Context context, boolean fromPointsGate) {
	}

	// showOfferWall aliases used by the app.
	public static void check(Context context, boolean fromPointsGate) {
		showOfferWall(context, fromPointsGate);
	}

	public static void show(Context context, boolean fromPointsGate) {
		showOfferWall(context, fromPointsGate);
	}

	public static void showOffers(Context context, boolean fromPointsGate) {
		showOfferWall(context, fromPointsGate);
	}

	public static void showUpgradeDialog(Context context, boolean fromPointsGate) {
		showOfferWall(context, fromPointsGate);
	}

	/** The offer flag: true for an unpaid user, so offer entries show and points gates hold. */
	public boolean q() {
		return true;
	}

	public boolean isPro() {
		return q();
	}

	public boolean isValid() {
		return q();
	}

	public boolean isEntryEnabled() {
		return q();
	}

	public boolean isAdEnabled() {
		return q();
	}

	public boolean shouldShowUpgrade() {
		return q();
	}

	/** Start-up licence/config fetch in the real SDK; does nothing here. */
	public void check() {
	}

	/** Null unless a test set one with setVersionInfo. */
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	/** Update check: answers 0 (checked) at once; getVersionInfo then tells what is offered. */
	public void checkUpdate(PointsCallback cb) {
		if (cb != null) {
			cb.onResult(0);
		}
	}

	/** For tests only; no app code calls it. */
	public static void setVersionInfo(VersionInfo info) {
		versionInfo = info;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public int getOpenMode() {
		return 0;
	}

	public int getLicenseType() {
		return getOpenMode();
	}

	public void markShown(String packageName) {
	}

	public void recordClick(String packageName) {
		markShown(packageName);
	}

	public int getAdFreePoints() {
		return 100;
	}

	public RecommendPrefs getRecommendPrefs(Context context) {
		RecommendPrefs prefs = new RecommendPrefs();
		prefs.prefs = context.getSharedPreferences("ixvivel_recommend", Context.MODE_PRIVATE);
		return prefs;
	}

	public AppStore getAppStore(Context context) {
		return appStore;
	}

	public long getLastPushTime() {
		return lastPushTime;
	}

	public void setLastPushTime(long time) {
		lastPushTime = time;
	}

	/** Long.MAX_VALUE, so PushReceiver never schedules a push. */
	public long getPushInterval() {
		return Long.MAX_VALUE;
	}

	public long getPushDelay() {
		return 0L;
	}
}
