/*
 * A View that keeps its Context so getErrorView can inflate a fresh network_error layout, with no
 * parent, on each call.
 */
package com.pelrafen.taolock.widget;

import android.content.Context;
import android.view.View;

import com.pelrafen.taolock.R;

public class network_error extends View {

	private Context mContext;

	public network_error(Context context) {
		super(context);
		mContext = context;
	}

	public View getErrorView() {
		return View.inflate(mContext, R.layout.network_error,null);
	}

}
