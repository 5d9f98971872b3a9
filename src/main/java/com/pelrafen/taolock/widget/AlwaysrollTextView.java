package com.pelrafen.taolock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏文字 (TopBarView 的 top_title): 总是报告自己有焦点, 所以布局里设的单行跑马灯
 * (singleLine + ellipsize="marquee") 一直滚动。
 */
public class AlwaysrollTextView extends TextView {

	public AlwaysrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
