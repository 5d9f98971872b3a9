package com.android.xkeuops;

import android.content.Context;

/**
 * Stand-in for the xkeuops (offer-wall) SDK's common manager: one instance, records the app id,
 * secret and switches it is given, and talks to nothing.
 */
public class CommonManager {
	private static CommonManager instance;

	public Context context;
	public String appId;
	public String appSecret;
	public boolean testMode;
	public boolean userDataCollect;

	private CommonManager(Context context) {
		this.context = context;
	}

	public static synchronized CommonManager getInstance(Context context) {
		if (instance == null) {
			instance = new CommonManager(context);
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}

	public void setUserDataCollect(boolean collect) {
		this.userDataCollect = collect;
	}
}
