package com.android.xkeuops;

import android.content.Context;

/**
 * Stand-in for the xkeuops SDK's offer-wall manager: one instance, records the server-callback
 * switch, the user id and how often the wall was asked to show; shows and sends nothing.
 */
public class OWManager {
	private static OWManager instance;

	public Context context;
	public boolean usingServerCallBack;
	public String customUserId;
	public int showCount;

	private OWManager(Context context) {
		this.context = context;
	}

	public static synchronized OWManager getInstance(Context context) {
		if (instance == null) {
			instance = new OWManager(context);
		}
		return instance;
	}

	public void setUsingServerCallBack(boolean using) {
		this.usingServerCallBack = using;
	}

	public void setCustomUserId(String userId) {
		this.customUserId = userId;
	}

	public void show() {
		showCount++;
	}
}
