// Stand-in for the ad SDK's obfuscated points façade `f` (= AdHelper): a(Context) instance,
// a(j) queries the balance, a(int, j) spends (cancel via j.a() when the balance is short).
package com.ixvivel;

import android.content.Context;

public final class f {

	private static final f INSTANCE = new f();

	private f() {
	}

	public static f a(Context context) {
		return INSTANCE;
	}

	public void a(j cb) {
		if (cb != null) {
			cb.a(AdHelper.getBalance());
		}
	}

	public void a(int amount, j cb) {
		int left = AdHelper.spend(amount);
		if (cb == null) {
			return;
		}
		if (left < 0) {
			cb.a();
		} else {
			cb.a(left);
		}
	}
}
