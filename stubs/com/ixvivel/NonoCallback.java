// Stand-in for the bundled ad SDK's points callback: onResult(int) from PointsCallback, plus a
// cancel that callers name either onCancel or onFailure (onCancel defaults to onFailure).
package com.ixvivel;

public interface NonoCallback extends PointsCallback {

	default void onCancel() {
		onFailure();
	}

	default void onFailure() {
	}
}
