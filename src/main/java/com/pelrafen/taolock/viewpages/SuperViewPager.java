/*
 * A plain ViewPager subclass that only passes the layout constructor through, so it behaves
 * exactly like ViewPager.
 */
package com.pelrafen.taolock.viewpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面切换用的 ViewPager (主界面四个 Tab、商城分类、钱包明细、意见反馈)。
 */
public class SuperViewPager extends ViewPager {

	public SuperViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
