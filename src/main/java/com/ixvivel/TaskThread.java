package com.ixvivel;

import android.os.HandlerThread;

final class TaskThread extends HandlerThread {
	final LicenseManager manager;
	final TaskRunnable task;

	TaskThread(LicenseManager manager, String taskName, TaskRunnable task) {
		super(taskName);
		this.manager = manager;
		this.task = task;
	}

	@Override
	protected final void onLooperPrepared() {
		super.onLooperPrepared();
		// Runs the task once this thread's looper exists, so the task can create Handlers on it.
		task.run();
	}
}
