/*
 * Wraps an inner ListView to add pull-to-refresh and load-more on top of it. Dragging down while
 * the list is at its top grows a header that starts at height zero. Releasing past mRefreshHeight
 * sets mRefreshing and calls onRefresh; the caller then ends it with stopRefresh or
 * stopLoadDataError. Load-more is started by a footer click or by the footer coming into view when
 * scrolling stops, and the caller ends it with stopLoadMore, stopLoadDataError or
 * stopLoadDataComplate. With more than one column, setAdapter wraps the adapter in RowAdapter,
 * which packs N items per row, and toItemPosition turns row positions back into item positions for
 * the scroll listener.
 */
package com.valriren.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的列表, 内部是一个 ListView。
 * 位置: 0 是自带的下拉刷新头, 之后是 addHeaderView 加的头部, 再之后是数据条目 (多列时按条目计, 不按行计),
 * 最后是 "加载更多" 尾部。多列时把每 N 个条目拼成一行。
 */
public class XListView extends base_PLA_AbsListView {

	/** 下拉松开后回调 onRefresh, 点击尾部或滚动到底回调 onLoadMore */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 尾部状态
	private static final int FOOTER_NORMAL = 0;
	private static final int FOOTER_LOADING = 1;
	private static final int FOOTER_ERROR = 2;
	private static final int FOOTER_COMPLETE = 3;

	private ListView mList;
	private ListAdapter mAdapter;
	private RowAdapter mRows;
	private IXListViewListener mListener;

	private int mColumns = 1;
	private int mPaddingLeft, mPaddingRight, mPaddingAmong;

	private TextView mHeaderText;
	private TextView mFooterText;
	/**
	 * Set to 60dp in pixels; at density 2 that is 120px, so the footer padding becomes 120 / 4 =
	 * 30px.
	 */
	private int mRefreshHeight;// 松开即刷新的下拉高度
	private boolean mRefreshing;
	private boolean mPullLoad;
	private int mFooterState = FOOTER_NORMAL;
	/**
	 * -1 means no previous touch point; a MOVE that arrives without a DOWN uses its own Y as the
	 * start, giving dy = 0.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header needs this value because it counts as a header view, so getHeaderViewsCount
		// and every position scheme include it.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mList = new ListView(context);
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 下拉刷新头: 外层高度随内部文字的高度变化, 平时为 0
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		// The text view starts at height 0, so the header takes no space until a drag grows it
		// through setHeaderHeight.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mList.addHeaderView(header, null, false);

		// 加载更多尾部: 开启上拉加载时才显示
		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		int pad = mRefreshHeight / 4;
		mFooterText.setPadding(pad, pad, pad, pad);
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click is ignored while loading, or once everything has been loaded.
				if (mPullLoad && (mFooterState == FOOTER_NORMAL || mFooterState == FOOTER_ERROR)) {
					startLoadMore();
				}
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mList.addFooterView(footer, null, false);
		setFooterState(FOOTER_NORMAL);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 多列时数据行由各个格子自己回调
				if (mColumns == 1 || position < getHeaderViewsCount()) {
					performItemClick(view, position, id);
				}
			}
		});

		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(XListView.this, scrollState);
				}
				// 滚动停在底部(尾部可见)时自动加载更多
				if (scrollState == SCROLL_STATE_IDLE && mPullLoad && mFooterState == FOOTER_NORMAL
						&& mAdapter != null && mAdapter.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mOnScrollListener != null) {
					// The start and end are each converted and then subtracted, so
					// visibleItemCount counts items, not rows.
					int first = toItemPosition(firstVisibleItem);
					mOnScrollListener.onScroll(XListView.this, first,
							toItemPosition(firstVisibleItem + visibleItemCount) - first, toItemPosition(totalItemCount));
				}
			}
		});

		// 列表在顶部时向下拖动拉出刷新头
		mList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastY = ev.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (mLastY < 0) {
						mLastY = ev.getRawY();
					}
					float dy = ev.getRawY() - mLastY;
					mLastY = ev.getRawY();
					int height = mHeaderText.getLayoutParams().height;
					// Pulling is allowed only when the first row is visible and no refresh is
					// running, and only if the header is already open or the finger moves down. An
					// upward move on an open header shrinks it.
					if (!mRefreshing && mList.getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
						if (height == 0) {
							// 开始下拉: 列表放弃这次按下, 手指抬起时不算点击条目
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							mList.onTouchEvent(cancel);
							cancel.recycle();
						}
						// Dividing by 1.8 damps the pull: 18px of finger travel adds 10px of
						// header.
						setHeaderHeight(height + (int) (dy / 1.8f));
						// Returning true consumes the move, so the list does not scroll while the
						// header is being resized.
						return true;
					}
					break;
				default:// UP / CANCEL
					mLastY = -1;
					// A release below the threshold, or with no listener set, collapses the
					// header. At or past the threshold, the header is held open at mRefreshHeight
					// until stopRefresh is called.
					if (!mRefreshing && mHeaderText.getLayoutParams().height > 0) {
						if (mHeaderText.getLayoutParams().height >= mRefreshHeight && mListener != null) {
							mRefreshing = true;
							setHeaderHeight(mRefreshHeight);
							mListener.onRefresh();
						} else {
							setHeaderHeight(0);
						}
					}
					break;
				}
				return false;
			}
		});
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Negative heights, which an upward drag can produce, are clamped to 0. The text then
		// shows refreshing, release-to-refresh, or pull state, in that order of priority.
		lp.height = Math.max(height, 0);
		mHeaderText.setLayoutParams(lp);
		mHeaderText.setText(mRefreshing ? "正在刷新" : (lp.height >= mRefreshHeight ? "松开刷新" : "下拉刷新"));
	}

	private void setFooterState(int state) {
		mFooterState = state;
		switch (state) {
		case FOOTER_LOADING:
			mFooterText.setText("正在加载...");
			break;
		case FOOTER_ERROR:
			mFooterText.setText("加载失败, 点击重试");
			break;
		case FOOTER_COMPLETE:
			mFooterText.setText("已加载全部");
			break;
		default:
			mFooterText.setText("加载更多");
			break;
		}
	}

	/** 刷新进行中不加载更多, 免得两次请求的结果交错 */
	private void startLoadMore() {
		if (mRefreshing) {
			return;
		}
		// The footer leaves NORMAL before the callback runs, so further scroll-idle events or
		// clicks cannot start a second load.
		setFooterState(FOOTER_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	/** 把内部 ListView 的位置(多列时按行)换成条目位置 */
	private int toItemPosition(int p) {
		// Example: with 2 headers, 5 items and 2 columns there are 3 rows. Inner position 3
		// becomes 2 + 2·2 = 4. Inner position 5 (the end of the rows) becomes 2 + min(6, 5) = 7.
		// The footer at inner 6 becomes 6 − 3 + 5 = 8.
		int h = getHeaderViewsCount();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		int rows = (count + mColumns - 1) / mColumns;
		if (p <= h) {
			return p;
		}
		if (p <= h + rows) {
			return h + Math.min((p - h) * mColumns, count);
		}
		return p - rows + count;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 开启时显示 "加载更多" 尾部, 点击或滚动到底加载下一页 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 收起刷新头 */
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/** 本页加载完成, 尾部回到 "加载更多" (刷新成功后也回到这里) */
	public void stopLoadMore() {
		setFooterState(FOOTER_NORMAL);
	}

	/** 加载出错: 收起刷新头, 尾部显示重试, 点击尾部再次加载 */
	public void stopLoadDataError() {
		// The header also collapses here, so a failed refresh does not leave it held open.
		stopRefresh();
		setFooterState(FOOTER_ERROR);
	}

	/** 没有更多数据: 尾部显示 "已加载全部", 不再自动加载, 直到下次刷新成功后的 stopLoadMore */
	public void stopLoadDataComplate() {
		setFooterState(FOOTER_COMPLETE);
	}

	public void addHeaderView(View v) {
		mList.addHeaderView(v);
	}

	@Override
	public int getHeaderViewsCount() {
		return mList.getHeaderViewsCount();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ListAdapter adapter) {
		// Detaches the old row wrapper from the old adapter, so changes in that adapter stop
		// reaching a wrapper the list no longer shows.
		if (mAdapter != null && mRows != null) {
			mAdapter.unregisterDataSetObserver(mRows.observer);
		}
		mAdapter = adapter;
		mRows = null;
		// With one column, or a null adapter, the inner list gets the adapter directly and mRows
		// stays null.
		if (adapter != null && mColumns > 1) {
			mRows = new RowAdapter();
			adapter.registerDataSetObserver(mRows.observer);
			mList.setAdapter(mRows);
		} else {
			mList.setAdapter(adapter);
		}
	}

	/** 列数, 大于 1 时每行放这么多个条目 */
	public void setColumnNumber(int number) {
		// Zero or negative values become 1. Setting the adapter again rebuilds the row wrapper, or
		// removes it, for the new count.
		mColumns = Math.max(number, 1);
		if (mAdapter != null) {
			setAdapter(mAdapter);
		}
	}

	public void setColumnPaddingLeft(int padding) {
		mPaddingLeft = padding;
		refreshRows();
	}

	public void setColumnPaddingRight(int padding) {
		mPaddingRight = padding;
		refreshRows();
	}

	/** 列与列之间的间距 */
	public void setColumnPaddingAmong(int padding) {
		mPaddingAmong = padding;
		refreshRows();
	}

	private void refreshRows() {
		if (mRows != null) {
			mRows.notifyDataSetChanged();
		}
	}

	/** 多列时占位的空格子 */
	private static class Spacer extends View {
		Spacer(Context context) {
			super(context);
		}
	}

	/**
	 * 多列时的行适配器: 第 row 行放条目 row*N .. row*N+N-1, 每个格子点击时按条目位置回调。
	 */
	private class RowAdapter extends BaseAdapter {
		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		@Override
		public int getCount() {
			// Rounds up: 5 items in 3 columns gives 2 rows.
			return (mAdapter.getCount() + mColumns - 1) / mColumns;
		}

		@Override
		public Object getItem(int row) {
			return row;
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			// A recycled row keeps its children, and each one is passed back as convertView for
			// the same column. A Spacer is never handed to the data adapter.
			LinearLayout line = (LinearLayout) convertView;
			if (line == null) {
				line = new LinearLayout(getContext());
			}
			line.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			for (int i = 0; i < mColumns; i++) {
				// Example: with 3 columns and 5 items, row 1 holds items 3 and 4, and column 2
				// (index 5) gets a Spacer.
				final int index = row * mColumns + i;
				View old = i < line.getChildCount() ? line.getChildAt(i) : null;
				View cell;
				if (index < mAdapter.getCount()) {
					cell = mAdapter.getView(index, old instanceof Spacer ? null : old, line);
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reports the header count plus the item index, so cell clicks use the
							// same positions as single-column clicks.
							performItemClick(v, getHeaderViewsCount() + index, mAdapter.getItemId(index));
						}
					});
				} else {
					cell = old instanceof Spacer ? old : new Spacer(getContext());
				}
				// Zero width with weight 1 gives every column an equal share. Spacers keep the
				// last row's cells the same width as full rows.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				lp.leftMargin = i > 0 ? mPaddingAmong : 0;
				// When the adapter returns a different view, or a Spacer is swapped in or out, the
				// child at that column is replaced. Otherwise only its layout params are
				// refreshed.
				if (cell != old) {
					if (old != null) {
						line.removeViewAt(i);
					}
					line.addView(cell, i, lp);
				} else {
					cell.setLayoutParams(lp);
				}
			}
			return line;
		}
	}
}
