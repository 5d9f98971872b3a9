/*
 * Fragment that shows shop items in a two-column XListView below two header views, one of them an
 * Activity_Tab3_Head banner. It pages from the URL and flag in its arguments: refresh replaces
 * with page 1, and load-more appends the next page. A tapped item opens an Activity_WebPage. A
 * scroll listener shows the host's nvag_btnlist bar once the list moves past position 1 and
 * records that in IsBtnHide, which onResume reapplies. Network failures add a tagged error page
 * with a retry button to the root layout.
 */
package com.valriren.xlistview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_Tab3_Head;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.model.Shop;
import com.pelrafen.taolock.utils.AppToast;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.adapter.shop_Adapter;
import com.valriren.xlistview.base_PLA_AbsListView;
import com.valriren.xlistview.base_PLA_AdapterView;
import com.valriren.xlistview.xListViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class Activity_tab_page_shop extends Fragment implements
		XListView.IXListViewListener {
	private shop_Adapter mAdapter;
	@InjectView(R.id.xlistview)
	XListView mListView;
	private int currentPage = 1;
	/**
	 * Banner tab to select; set by getnewInstance and read back from the arguments in
	 * onCreateView.
	 */
	private int Buttonid;
	public Activity_Tab3_Head head;
	public LinearLayout nvag_btnlist;
	/**
	 * True when the last scroll event hid nvag_btnlist; read by onResume.
	 */
	private boolean IsBtnHide = false;

	public static Activity_tab_page_shop getnewInstance(String strUrl,
			String flag, int buttonid) {
		Activity_tab_page_shop myFragment = new Activity_tab_page_shop();
		Bundle args = new Bundle();
		args.putString("strUrl", strUrl);
		args.putString("flag", flag);
		myFragment.setArguments(args);
		// Buttonid is also kept in the arguments, where onCreateView reads it back after the system
		// recreates the fragment. AddXlistHead reads it once to select the banner tab.
		args.putInt("Buttonid", buttonid);
		myFragment.Buttonid = buttonid;
		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.page_listview_tow, container, false);
		ButterKnife.inject(this, v);
		if (getArguments() != null) {
			Buttonid = getArguments().getInt("Buttonid");
		}
		// Looked up in the host activity rather than in this fragment's view, so it is null where
		// the activity lacks that view; every use checks for null.
		nvag_btnlist = (LinearLayout) getActivity().findViewById(
				R.id.nvag_btnlist);
		// Runs before BindXlistView, so both headers are in place when the adapter is set and the
		// first page is requested.
		AddXlistHead(inflater);
		BindXlistView();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// head is non-null only after onCreateView. This restores the nav bar visibility recorded
		// by the last scroll, where the host has the bar.
		if (head != null && nvag_btnlist != null) {
			if (IsBtnHide) {
				nvag_btnlist.setVisibility(View.GONE);
			} else {
				nvag_btnlist.setVisibility(View.VISIBLE);
			}
		}
	}

	private void BindXlistView() {
		mAdapter = new shop_Adapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setColumnNumber(2);
		// The same dip2px(10.0f) value pads the left edge, the right edge and the gap between the
		// two columns.
		int Padding = MyToos.getInstance().dip2px(10.0f);
		mListView.setColumnPaddingLeft(Padding);
		mListView.setColumnPaddingRight(Padding);
		mListView.setColumnPaddingAmong(Padding);
		currentPage = 1;
		AddItemToContainer(currentPage, xListViewAdapter.data_update_type.Replace);
		mListView.setOnItemClickListener(new base_PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(base_PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below 1 are ignored; an item that is not a Shop, or a failure starting
				// the activity, is swallowed by the catch.
				if (position >= 1) {
					try {
						Shop shop = (Shop) parent.getItemAtPosition(position);
						Intent intent = new Intent(getActivity(),
								Activity_WebPage.class);
						intent.putExtra("Title", shop.getName());
						intent.putExtra("Url", shop.getUrl());
						intent.putExtra("isShare", true);
						intent.putExtra("isMenu", true);
						startActivity(intent);
					} catch (Exception ex) {

					}
				}
			}
		});
		mListView.setOnScrollListener(new base_PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(base_PLA_AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(base_PLA_AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (nvag_btnlist != null) {
					// The bar shows only once firstVisibleItem exceeds 1: a value of 2 shows it,
					// while 0 or 1 hides it and sets IsBtnHide.
					if (firstVisibleItem > 1) {
						nvag_btnlist.setVisibility(View.VISIBLE);
						IsBtnHide = false;
					} else {
						nvag_btnlist.setVisibility(View.GONE);
						IsBtnHide = true;
					}
				}
			}
		});
	}

	private void AddXlistHead(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.activity_tab3_head_banner, null);
		head = new Activity_Tab3_Head(v);
		// head becomes non-null here, which is what onResume checks before restoring the bar.
		head.start(getActivity());
		head.setCurreTab(Buttonid);
		mListView.addHeaderView(v);
		View v_hr = inflater.inflate(R.layout.activity_tab3_head_hr, null);
		mListView.addHeaderView(v_hr);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		AddItemToContainer(currentPage, xListViewAdapter.data_update_type.Replace);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: after page 1, load-more asks for page 2; a refresh resets the count to 1.
		AddItemToContainer(++currentPage, xListViewAdapter.data_update_type.Append);
	}

	private void AddItemToContainer(int pageindex, xListViewAdapter.data_update_type type) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			String taskUrl = arguments.getString("strUrl");
			String flag = arguments.getString("flag");
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", String.valueOf(pageindex));
			// flag is sent alongside page; a fragment built without flag sends null.
			map.put("flag", flag);
			mAdapter.Netconnect(mHandler, type, taskUrl, map);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.net_error:
				// Messages are dropped once the fragment is no longer attached to an activity.
				if (Activity_tab_page_shop.this.getActivity() != null) {
					LinearLayout rot = (LinearLayout) Activity_tab_page_shop.this
							.getView().findViewById(R.id.layout_root);
					// 添加的是否是错误页面
					if (rot.getChildAt(0) == null
							|| !Integer.valueOf(9999).equals(rot.getChildAt(0).getTag())) {
						View v = View.inflate(Activity_tab_page_shop.this
								.getActivity(), R.layout.network_error, null);

						v.setTag(9999);
						rot.addView(v, 0);
						Button btnButton = (Button) rot
								.findViewById(R.id.button1);
						btnButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// 移除错误页面
								LinearLayout rot = (LinearLayout) Activity_tab_page_shop.this
										.getView().findViewById(
												R.id.layout_root);
								// Removes child 0, the error page, then reloads page 1 with
								// Replace.
								rot.removeViewAt(0);
								onRefresh();
							}
						});
						AppToast.showShortText(Activity_tab_page_shop.this
								.getActivity(), msg.arg1);
					}
				}
				break;

			default:
				break;
			}
		};
	};
}
