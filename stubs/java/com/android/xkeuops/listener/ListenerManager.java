package com.android.xkeuops.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xkeuops SDK's listener registry: the notifiers (listener/dispatch) extend it and
 * walk getListeners(); addListener registers one.
 */
public class ListenerManager {
	private final List<Object> listeners = new ArrayList<Object>();

	public ListenerManager() {
	}

	public void addListener(Object listener) {
		listeners.add(listener);
	}

	public List<Object> getListeners() {
		return listeners;
	}
}
