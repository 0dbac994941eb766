package com.ixvivel;

public interface PointsCallback {
	
	/**
	 * AdFreeButton treats a negative value as a failed query.
	 */
	void onResult(int points);

}
