package cn.gm.tasklist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 钢镚 (gm) offer-wall SDK: records the key code, the callback and each request to
 * show the wall; shows and sends nothing.
 */
public class OpenIntegralWall {
	private static OpenIntegralWall instance;

	public static String gbKeyCode;
	public static OpenIntegralWallCallBack callBack;
	public static boolean initialized;
	public static final List<Context> shown = new ArrayList<Context>();

	public static synchronized OpenIntegralWall getInstance() {
		if (instance == null) {
			instance = new OpenIntegralWall();
		}
		return instance;
	}

	public static void setGbKeyCode(Context context, String code) {
		gbKeyCode = code;
	}

	public static void initAndSetCallBack(Context context, OpenIntegralWallCallBack cb) {
		initialized = true;
		callBack = cb;
	}

	public void show(Context context) {
		shown.add(context);
	}
}
