/*
 * Base for these list views, built on FrameLayout. It keeps an item click listener and maps
 * positions to adapter items, where headers come first and data starts at getHeaderViewsCount().
 */
package com.valriren.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 列表控件的基类: 持有条目点击监听, 位置按 "头部在前, 数据在后" 计算。
 * 子类给出适配器和头部数量。
 */
public abstract class base_PLA_AdapterView<T extends Adapter> extends FrameLayout {

	/**
	 * 条目点击: position 含头部 (头部在前), 数据条目从 getHeaderViewsCount() 开始。
	 */
	public interface OnItemClickListener {
		void onItemClick(base_PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener mOnItemClickListener;

	public base_PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	/** 排在数据前面的头部个数 */
	public abstract int getHeaderViewsCount();

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * 头部、尾部或越界的位置返回 null, 否则返回适配器里对应的条目。
	 */
	public Object getItemAtPosition(int position) {
		T adapter = getAdapter();
		// Example: with 2 headers, position 3 maps to adapter index 1. Positions 0 and 1, and
		// anything at or past the adapter count, yield null.
		int index = position - getHeaderViewsCount();
		return (adapter == null || index < 0 || index >= adapter.getCount()) ? null : adapter.getItem(index);
	}

	/**
	 * 通知点击监听, 有监听时返回 true。
	 */
	public boolean performItemClick(View view, int position, long id) {
		// Returns false without calling anything, so a caller can tell whether the click was
		// handled.
		if (mOnItemClickListener == null) {
			return false;
		}
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
