// Stand-in for the bundled ad SDK's points wallet: the balance is 0 unless a test sets one;
// spending more than the balance answers cancel, never onResult.
package com.ixvivel;

import android.content.Context;

public final class AdHelper {

	private static final AdHelper INSTANCE = new AdHelper();
	private static int balance;

	private AdHelper() {
	}

	public static AdHelper getInstance(Context context) {
		return INSTANCE;
	}

	/** For tests only; no app code calls it. */
	public static synchronized void setBalance(int points) {
		balance = points;
	}

	public static synchronized int getBalance() {
		return balance;
	}

	/** Deducts amount and returns what is left, or -1 (nothing deducted) if the balance is short. */
	static synchronized int spend(int amount) {
		if (balance < amount) {
			return -1;
		}
		balance -= amount;
		return balance;
	}

	public void queryPoints(PointsCallback cb) {
		if (cb != null) {
			cb.onResult(getBalance());
		}
	}

	public void spendPoints(int amount, NonoCallback cb) {
		int left = spend(amount);
		if (cb == null) {
			return;
		}
		if (left < 0) {
			cb.onCancel();
		} else {
			cb.onResult(left);
		}
	}

	public void request(int amount, NonoCallback cb) {
		spendPoints(amount, cb);
	}

	/** The wallet is the SDK's server side: as for an unpaid user, a credit changes nothing here. */
	public void addPoints(int points) {
	}
}
