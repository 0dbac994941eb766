// Stand-in for the ad SDK's obfuscated points callback `j` (= NonoCallback):
// a(int) receives a balance or spend result, a() a cancel.
package com.ixvivel;

public interface j {

	void a(int result);

	void a();
}
