package com.taosuopin;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DevInit offer-wall SDK: records the app key, the current user id and each
 * request to show the offers; shows and sends nothing.
 */
public class DevInit {
	public static String appKey;
	public static String currentUserID;
	public static final List<Context> shown = new ArrayList<Context>();

	public static void initGoogleContext(Activity activity, String key) {
		appKey = key;
	}

	public static void setCurrentUserID(Context context, String id) {
		currentUserID = id;
	}

	public static void show(Context context) {
		shown.add(context);
	}
}
