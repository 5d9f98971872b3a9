/*
 * Two static helpers that each show a short toast, one from a string resource id and one from
 * text; every call makes a new toast.
 */
package com.pelrafen.taolock.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间的 Toast 提示
 */
public class AppToast {

	public static void showShortText(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShortText(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
