/*
 * Fragment for the task-hall tab: it inflates activity_tab2 and, once its activity exists, places
 * one task list built for the Api_Task/GetList endpoint with flag "task" into tab2_content.
 */
package com.pelrafen.taolock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrafen.taolock.R;
import com.valriren.xlistview.fragment.Activity_tab_page_task;

/**
 * 任务大厅: one task list of the other tasks (flag "task").
 */
public class Activity_Tab2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_tab2, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A list already held by the child manager, as after the view is re-created, is kept and
		// not added a second time.
		if (getChildFragmentManager().findFragmentById(R.id.tab2_content) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.tab2_content, Activity_tab_page_task.getnewInstance("Api_Task/GetList", "task"))
					.commit();
		}
	}
}
