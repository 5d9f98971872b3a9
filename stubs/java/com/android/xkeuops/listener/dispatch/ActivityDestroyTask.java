package com.android.xkeuops.listener.dispatch;

import com.android.xkeuops.listener.IActivityStatusChangeListener;

/**
 * Stand-in for the xkeuops SDK's task that ActivityStatusNotifier posts to the main thread: runs
 * the listener's onActivityDestroy there.
 */
public class ActivityDestroyTask implements Runnable {
	private final IActivityStatusChangeListener listener;

	public ActivityDestroyTask(ActivityStatusNotifier notifier, IActivityStatusChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onActivityDestroy();
	}
}
