/*
 * Fragment that shows a paged list of tasks. The factory stores a url and a flag in the arguments.
 * onCreateView reads the flag, adds the recommend-page headers when they apply, binds the adapter
 * and requests page 1. Later pages and refreshes go through AddItemToContainer to the adapter's
 * Netconnect, which reports back to mHandler. A network error puts a retry banner at the top of
 * layout_root. A click on an item opens a web page or hands the task's flag to MyToos.
 */
package com.valriren.xlistview.fragment;

import android.annotation.SuppressLint;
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
import com.pelrafen.taolock.activity.Activity_Tab1_Head;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.model.Task;
import com.pelrafen.taolock.utils.AppToast;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.adapter.task_Adapter;
import com.valriren.xlistview.base_PLA_AbsListView;
import com.valriren.xlistview.base_PLA_AdapterView;
import com.valriren.xlistview.xListViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class Activity_tab_page_task extends Fragment implements
		XListView.IXListViewListener {
	/**
	 * A value ending in "recommend" turns on the recommend-page behaviour: the header rows, the
	 * button bar head and the scroll-driven visibility of index_btn_list.
	 */
	public String flag;
	// 列表视图
	@InjectView(R.id.xlistview)
	public XListView mListView;
	private task_Adapter mAdapter;
	/**
	 * The 1-based page number sent as "page". It is reset to 1 on refresh and pre-incremented on
	 * load more.
	 */
	private int currentPage = 1;

	/**
	 * This button bar belongs to the hosting activity, not to this fragment's view. It stays null
	 * until onCreateView looks it up.
	 */
	public LinearLayout index_btn_list;
	/**
	 * This button bar sits inside the list header and is set only on the recommend page.
	 */
	public LinearLayout btn_list;
	public Activity_Tab1_Head head;

	public static Activity_tab_page_task getnewInstance(String strUrl,
			String flag) {
		Activity_tab_page_task myFragment = new Activity_tab_page_task();
		Bundle args = new Bundle();
		args.putString("strUrl", strUrl);
		args.putString("flag", flag);
		myFragment.setArguments(args);
		// The field drives headers and scrolling, while requests read "flag" from the arguments
		// instead; onCreateView sets the field again from the arguments after the system recreates
		// the fragment.
		myFragment.flag = flag;
		return myFragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.page_listview, null);
		ButterKnife.inject(this, v);
		// The flag must be set here first, because AddXlistHead, BindXlistView and the check below
		// all test it.
		if (getArguments() != null) {
			flag = getArguments().getString("flag");
		}

		AddXlistHead(inflater);

		BindXlistView();

		index_btn_list = (LinearLayout) getActivity().findViewById(
				R.id.index_btn_list);

		// 仅推荐页使用头部按钮栏
		if (flag != null && flag.endsWith("recommend")) {
			// Starts a second Activity_Tab1_Head on the activity's bar, separate from the one
			// built for the list header.
			new Activity_Tab1_Head(index_btn_list).start(getActivity());
		}

		return v;
	}

	/**
	 * 绑定 内容到 XlistView 上
	 */
	private void BindXlistView() {
		// 设置异步数据请求适配器
		mAdapter = new task_Adapter(this, mListView, flag);
		// 设置listview的adapter
		mListView.setAdapter(mAdapter);
		// 设置XListView上拉加载可用
		mListView.setPullLoadEnable(true);
		// 设置XListViewListener接口
		mListView.setXListViewListener(this);
		mListView.setColumnNumber(1);

		// 设置初始化的显示的item
		currentPage = 1;
		// The first request replaces the adapter's content with page 1.
		AddItemToContainer(this.currentPage, xListViewAdapter.data_update_type.Replace);

		mListView
				.setOnItemClickListener(new base_PLA_AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(base_PLA_AdapterView<?> parent,
							View view, int position, long id) {

						// position 0 为列表头部,不处理
						if (position >= 1) {
							try {
								Task task = (Task) parent
										.getItemAtPosition(position);
								// 内部任务
								if (task.getType() != null) {
									Intent intent = new Intent(getActivity(),
											Activity_WebPage.class);
									intent.putExtra("Title", task.getName());
									intent.putExtra("Url", task.getUrl());
									intent.putExtra("isShare", true);
									intent.putExtra("isMenu", true);
									intent.putExtra("platform_id",
											task.getPlatform_id());
									intent.putExtra("task_id", task.getId());
									// task_times is always sent as the string "0".
									intent.putExtra("task_times", "0");
									intent.putExtra("task_type", task.getType());
									startActivity(intent);
								}
								// 外部任务
								else {
									MyToos.getInstance().ShowIntegral_wall(getActivity(), task.getFlag());
								}
							} catch (Exception e) {
							}
						}
					}
				});
		
		// 监听 列表滚动操作
		mListView.setOnScrollListener(new base_PLA_AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(base_PLA_AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(base_PLA_AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// 仅推荐页处理按钮栏显示
				if (flag != null && flag.endsWith("recommend")) {
					// 滚动第二条item则显示index_btn_list
					if (firstVisibleItem > 1) {
						if (index_btn_list != null)
							index_btn_list.setVisibility(View.VISIBLE);
					} else {
						if (index_btn_list != null)
							index_btn_list.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	/**
	 * 动态添加listview head部分
	 * 
	 * @param inflater
	 */
	private void AddXlistHead(LayoutInflater inflater) {
		// 仅推荐页添加头部
		if (flag != null && flag.endsWith("recommend")) {
			View v = inflater.inflate(R.layout.activity_tab1_head, null);
			btn_list = (LinearLayout) v.findViewById(R.id.index_btn_list);
			head = new Activity_Tab1_Head(v);
			head.start(getActivity());
			// Two header rows are added in order: the head view, then a separator layout.
			mListView.addHeaderView(v);
			View v_hr = inflater.inflate(R.layout.activity_tab1_head_hr, null); 
			mListView.addHeaderView(v_hr);

		}
	}

	@Override
	public void onRefresh() {
		// 重新加载第一页
		currentPage = 1;
		// Replace swaps out every page loaded so far for a fresh page 1.
		AddItemToContainer(this.currentPage, xListViewAdapter.data_update_type.Replace);
	}

	@Override
	public void onLoadMore() {
		// 加载下一页
		AddItemToContainer(++currentPage, xListViewAdapter.data_update_type.Append);
	}

	/**
	 * Builds the request from the arguments, not from the fields: the url comes from "strUrl", and
	 * the map holds "flag" and the page as a decimal string. Without arguments nothing is
	 * requested. Results and errors come back through mHandler.
	 */
	private void AddItemToContainer(int pageindex, xListViewAdapter.data_update_type type) {
		Bundle arguments = getArguments();
		// 保证传递过了参数
		if (arguments != null) {
			String taskUrl = arguments.getString("strUrl");
			// This local hides the field and always takes its value from the arguments.
			String flag = arguments.getString("flag");
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", flag);
			map.put("page", String.valueOf(pageindex));
			mAdapter.Netconnect(mHandler, type, taskUrl, map);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only net_error is handled here, and other message codes are ignored.
			case R.id.net_error:
				// 避免 在没有启动 Activity 之前 就崩溃
				if (getActivity() != null) {
					LinearLayout rot = (LinearLayout) getView().findViewById(
							R.id.layout_root);

					// 网络错误提示已显示时不重复添加
					if (rot.getChildAt(0) == null
							|| !Integer.valueOf(9999).equals(rot.getChildAt(0).getTag())) {
						View v = View.inflate(getActivity(),
								R.layout.network_error, null);
						v.setTag(9999);
						rot.addView(v, 0);
						Button btnButton = (Button) rot
								.findViewById(R.id.button1);
						btnButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// 移除前去网络错误提示小部件
										LinearLayout rot = (LinearLayout) getView()
												.findViewById(R.id.layout_root);
										// Removing the banner before refreshing lets a later error
										// add it again.
										rot.removeViewAt(0);
										onRefresh();
									}
								});
						// 提示用户没网
						AppToast.showShortText(getActivity(), msg.arg1);
					}

				}

				break;
			}
		};
	};
}
