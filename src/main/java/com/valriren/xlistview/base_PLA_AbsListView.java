/*
 * Holds the scroll listener for list views. Subclasses call it with positions counted in items,
 * headers first.
 */
package com.valriren.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * 可滚动列表的基类: 持有滚动监听。
 */
public abstract class base_PLA_AbsListView extends base_PLA_AdapterView<ListAdapter> {

	/**
	 * 滚动监听: 位置与 OnItemClickListener 一样按条目计 (头部在前)。
	 */
	public interface OnScrollListener {
		void onScrollStateChanged(base_PLA_AbsListView view, int scrollState);

		void onScroll(base_PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * Null means no listener; the subclass checks for null before each call.
	 */
	protected OnScrollListener mOnScrollListener;

	public base_PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}
}
