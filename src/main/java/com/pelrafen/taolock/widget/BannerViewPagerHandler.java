/*
 * A Handler that keeps the Context passed to its constructor in a field.
 */
package com.pelrafen.taolock.widget;

import android.content.Context;
import android.os.Handler;

public class BannerViewPagerHandler extends Handler {
	
	Context context;
	
	public BannerViewPagerHandler(Context con)
	{
		context = con;
	}
}
