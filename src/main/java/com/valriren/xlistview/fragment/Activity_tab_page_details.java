/*
 * Fragment that pages a details_Adapter list in a single-column XListView from the URL and type
 * kept in its arguments. Refresh resets to page 1 and replaces the items, while load-more
 * increments currentPage and appends the next page. Each request sends page and dc parameters
 * through the adapter's Netconnect together with mHandler. Its net_error case shows an error page
 * with a retry button and a toast.
 */
package com.valriren.xlistview.fragment;

import android.annotation.SuppressLint;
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
import com.pelrafen.taolock.utils.AppToast;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.adapter.details_Adapter;
import com.valriren.xlistview.xListViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class Activity_tab_page_details extends Fragment implements
		XListView.IXListViewListener {
	private details_Adapter mAdapter;
	@InjectView(R.id.xlistview)
	XListView mListView;
	/**
	 * Page most recently requested; onRefresh resets it to 1 and each onLoadMore pre-increments
	 * it, so loads go 1, 2, 3.
	 */
	private int currentPage = 1;

	public static Activity_tab_page_details getnewInstance(String strUrl,
			String type) {
		Activity_tab_page_details myFragment = new Activity_tab_page_details();
		Bundle args = new Bundle();
		args.putString("strUrl", strUrl);
		args.putString("type", type);
		myFragment.setArguments(args);
		return myFragment;
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the XML root are not applied.
		View v = inflater.inflate(R.layout.page_listview, null);
		ButterKnife.inject(this, v);
		BindXlistView();
		return v;
	}

	private void BindXlistView() {
		mAdapter = new details_Adapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setColumnNumber(1);
		currentPage = 1;
		AddItemToContainer(currentPage, xListViewAdapter.data_update_type.Replace);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		AddItemToContainer(currentPage, xListViewAdapter.data_update_type.Replace);
	}

	@Override
	public void onLoadMore() {
		AddItemToContainer(++currentPage, xListViewAdapter.data_update_type.Append);
	}

	private void AddItemToContainer(int pageindex, xListViewAdapter.data_update_type type) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			String taskUrl = arguments.getString("strUrl");
			// type goes out unchanged as the dc parameter, and is null when the arguments lack it.
			String stype = arguments.getString("type");
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", String.valueOf(pageindex));
			map.put("dc", stype);
			mAdapter.Netconnect(mHandler, type, taskUrl, map);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.net_error:
				if (Activity_tab_page_details.this.getActivity() != null) {
					LinearLayout rot = (LinearLayout) Activity_tab_page_details.this
							.getView().findViewById(R.id.layout_root);
					// 网络错误提示已显示时不重复添加
					if (!Integer.valueOf(9999).equals(rot.getChildAt(0).getTag())) {
						View v = View.inflate(getActivity(), R.layout.network_error, null);
						v.setTag(9999);
						rot.addView(v, 0);
					}
					// The retry listener and the toast are applied on every error, including when
					// the error page was already present.
					Button btnButton = (Button) rot.findViewById(R.id.button1);
					btnButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// 移除错误页面
							LinearLayout rot = (LinearLayout) Activity_tab_page_details.this
									.getView().findViewById(R.id.layout_root);
							rot.removeViewAt(0);
							// Retry removes child 0, the error page, and reloads from page 1 with
							// Replace.
							onRefresh();
						}
					});

					AppToast.showShortText(Activity_tab_page_details.this
							.getActivity(), msg.arg1);
				}
				break;

			default:
				break;
			}
		};
	};
}
