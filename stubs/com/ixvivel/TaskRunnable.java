// Stand-in for the ad SDK's background task interface (run by TaskThread).
package com.ixvivel;

interface TaskRunnable {
	void run();
}
