package com.android.xkeuops.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the xkeuops SDK's main-thread executor: tells whether the caller is on the main
 * thread and posts Runnables to the main Looper.
 */
public class MainThreadExecutor {
	private static MainThreadExecutor instance;

	public static synchronized MainThreadExecutor getInstance() {
		if (instance == null) {
			instance = new MainThreadExecutor();
		}
		return instance;
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
