package com.android.xkeuops.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the xkeuops SDK's listener registry: the notifiers (listener/dispatch) extend it and
 * walk getListeners(); addListener registers one.
 */
public class ListenerManager {
	// Copy-on-write: a notifier may walk the list on one thread while another adds.
	private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

	public ListenerManager() {
	}

	public void addListener(Object listener) {
		listeners.add(listener);
	}

	public List<Object> getListeners() {
		return listeners;
	}
}
