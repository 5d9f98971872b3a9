/*
 * Fragment that shows a chat_Adapter list in an XListView, fetching pages from the strUrl kept in
 * its arguments. Pull-to-refresh asks for the next page number and inserts it, load-more is turned
 * off, and onRefresh_chat replaces the content with page 1. Network failures reach mHandler, which
 * puts an error page at the top of the root layout whose button removes it and reloads page 1.
 * Only a fragment made by getnewInstance has arguments; without them no request is sent.
 */
package com.valriren.xlistview.fragment;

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
import com.valriren.xlistview.adapter.chat_Adapter;
import com.valriren.xlistview.base_PLA_AdapterView;
import com.valriren.xlistview.xListViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class Activity_chat_style extends Fragment implements
		XListView.IXListViewListener {
	private chat_Adapter mAdapter;
	@InjectView(R.id.xlistview)
	XListView mListView;
	/**
	 * Last page number requested; onRefresh pre-increments it, so after the initial page 1 a
	 * refresh asks for page 2, then 3.
	 */
	private int currentPage = 0;

	public static Activity_chat_style getnewInstance(String strUrl) {
		Activity_chat_style myFragment = new Activity_chat_style();
		Bundle args = new Bundle();
		args.putString("strUrl", strUrl);
		myFragment.setArguments(args);
		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.page_listview_fall, container, false);
		ButterKnife.inject(this, v);
		// Has to follow ButterKnife.inject because BindXlistView uses mListView.
		BindXlistView();
		return v;
	}

	private void BindXlistView() {
		mAdapter = new chat_Adapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		currentPage = 0;
		// Pre-increment turns the reset 0 into page 1 for the first Replace load.
		AddItemToContainer(++currentPage, xListViewAdapter.data_update_type.Replace);
		mListView.setOnItemClickListener(new base_PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(base_PLA_AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	public XListView getXlistView() {
		return mListView;
	}

	@Override
	public void onRefresh() {
		AddItemToContainer(++currentPage, xListViewAdapter.data_update_type.Insert);
	}

	public void onRefresh_chat() {
		// Requests page 1 but leaves currentPage as it is; the retry button sets it to 1 first.
		AddItemToContainer(1, xListViewAdapter.data_update_type.Replace);
	}

	@Override
	public void onLoadMore() {
	}

	private void AddItemToContainer(int pageindex, xListViewAdapter.data_update_type type) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			String taskUrl = arguments.getString("strUrl");
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", String.valueOf(pageindex));
			// The handler passed here is the one whose net_error case is handled below; only the
			// page number is sent.
			mAdapter.Netconnect(mHandler, type, taskUrl, map);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.net_error:
				// Messages arriving after the fragment has lost its activity are dropped. A child
				// 0 with id 9999 marks an error page already shown, so repeated errors add neither
				// a second page nor a second toast.
				if (Activity_chat_style.this.getActivity() != null) {
					LinearLayout rot = (LinearLayout) Activity_chat_style.this
							.getView().findViewById(R.id.layout_root);
					// 添加的是否是错误页面
					if (rot.getChildAt(0) == null
							|| rot.getChildAt(0).getId() != 9999) {
						View v = View.inflate(Activity_chat_style.this
								.getActivity(), R.layout.network_error, null);
						v.setId(9999);
						rot.addView(v, 0);
						Button btnButton = (Button) rot
								.findViewById(R.id.button1);
						btnButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// 移除错误页面
								LinearLayout rot = (LinearLayout) Activity_chat_style.this
										.getView().findViewById(
												R.id.layout_root);
								// Removes child 0, which is where the error page was inserted,
								// then reloads page 1 (onRefresh would ask for the next older page).
								rot.removeViewAt(0);
								// Resetting to 1 makes the next pull-to-refresh ask for page 2
								// again.
								currentPage = 1;
								onRefresh_chat();
							}
						});
						AppToast.showShortText(Activity_chat_style.this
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
