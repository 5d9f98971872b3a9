package com.bb.dd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Beiduo (贝多) offer-wall SDK: records the app id/key, the user id and each request
 * to show the wall; shows and sends nothing.
 */
public class BeiduoPlatform {
	public static String appId;
	public static String appKey;
	public static String userId;
	public static final List<Context> shown = new ArrayList<Context>();

	public static void setAppId(Context context, String id, String key) {
		appId = id;
		appKey = key;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void show(Context context) {
		shown.add(context);
	}
}
