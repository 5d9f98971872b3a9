package com.android.xkeuops;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xkeuops SDK's dynamic (智投) loader: records each onCreate call and loads nothing.
 */
public class DynamicSdkManager {
	public static final List<Context> created = new ArrayList<Context>();

	public static void onCreate(Context context) {
		created.add(context);
	}
}
