/*
 * A ViewPager subclass that adds a scrollable flag, true at first and changed only through
 * setScrollable; its constructors just pass through to ViewPager.
 */
package com.pelrafen.taolock.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BannerBaseViewPager extends ViewPager {

	
	private boolean scrollable = true;
	
	public BannerBaseViewPager(Context context)
	{
		super(context);
	}
	public BannerBaseViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public void setScrollable(boolean enable)
	{
		scrollable = enable;
	}
}
