package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK: records the page resume/pause calls and the duration-track
 * switch, and sends nothing.
 */
public class MobclickAgent {
	public static final List<Context> resumed = new ArrayList<Context>();
	public static final List<Context> paused = new ArrayList<Context>();
	/** null until openActivityDurationTrack is called */
	public static Boolean activityDurationTrack;

	public static void onResume(Context context) {
		resumed.add(context);
	}

	public static void onPause(Context context) {
		paused.add(context);
	}

	public static void openActivityDurationTrack(boolean open) {
		activityDurationTrack = open;
	}
}
