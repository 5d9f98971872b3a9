package com.pelrafen.taolock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrafen.taolock.R;
import com.valriren.xlistview.fragment.Activity_tab_page_task;

/**
 * 首页 (推荐任务): the "recommend" task list with its header, plus the floating index_btn_list bar
 * of this layout that the list shows once it scrolls past the header.
 */
public class Activity_Tab1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_tab1, container, false);
	}

	/**
	 * The list looks up index_btn_list through the activity, so it is added only once this view is
	 * attached (the pager attaches it after the fragment is resumed); a list kept by the child
	 * manager (view re-created) is not added again.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().post(new Runnable() {
			@Override
			public void run() {
				if (isAdded() && getChildFragmentManager().findFragmentById(R.id.tab1_content) == null) {
					getChildFragmentManager().beginTransaction()
							.add(R.id.tab1_content, Activity_tab_page_task.getnewInstance("Api_Task/GetList", "recommend"))
							.commit();
				}
			}
		});
	}
}
