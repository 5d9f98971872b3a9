package com.android.xkeuops.listener;

/**
 * Stand-in for the xkeuops SDK's activity-status listener, called by ActivityStatusNotifier.
 */
public interface IActivityStatusChangeListener {
	void onActivityDestroy();
}
