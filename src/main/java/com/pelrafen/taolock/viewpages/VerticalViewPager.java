/*
 * Turns the horizontal ViewPager into a vertical one. Touch coordinates are swapped and scaled to
 * the view's size before ViewPager sees them. The page transformer cancels the horizontal slide
 * and replaces it with a slide of one page height.
 */
package com.pelrafen.taolock.viewpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager (锁屏广告): 触摸坐标 x/y 互换交给 ViewPager, 再用页面变换把横向排布转成纵向。
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// 抵消横向位移, 改为按页高纵向位移
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/** 把纵向手势换成横向, 交给 ViewPager 处理 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// This is a proportional swap. On a 1080x1920 view, a touch at (540, 480) becomes
		// ((480/1920)*1080, (540/1080)*1920) = (270, 960).
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev); // 还原给子 View
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
