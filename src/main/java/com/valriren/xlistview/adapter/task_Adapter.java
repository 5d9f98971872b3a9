/*
 * Renders Task items as rows of an XListView, choosing one of two row layouts from the flag given
 * at construction. getView reuses or inflates a row, binds the four annotated fields to that row's
 * views, and fills them from the Task at that position in mDatas. getObjClass returns Task.class.
 */
package com.valriren.xlistview.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.model.Task;
import com.pelrafen.taolock.utils.ViewFactory;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.xListViewAdapter;

public class task_Adapter extends xListViewAdapter {
	@InjectView(R.id.taskicon)
	ImageView mTaskImg;
	@InjectView(R.id.taskname)
	TextView mTaskTitle;
	@InjectView(R.id.taskcontent)
	TextView mTaskContent;
	@InjectView(R.id.task_reward)
	TextView mReward;

	private String flag;

	public task_Adapter(Fragment context, XListView mLView, String flag) {
		this.mContext = context;
		this.xListView = mLView;
		this.flag = flag;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A non-null flag ending in "recommend" selects item_task_tab1; any other value,
			// including null, selects item_task.
			if (flag != null && flag.endsWith("recommend")) {
				view = LayoutInflater.from(mContext.getActivity()).inflate(
						R.layout.item_task_tab1, null);
			} else {
				view = LayoutInflater.from(mContext.getActivity()).inflate(
						R.layout.item_task, null);
			}
		}
		// Rebinding on every call is needed because the four fields are shared by all rows and
		// point at the current row's views only until the next getView.
		ButterKnife.inject(this, view);
		try {
			if (!mDatas.isEmpty()) {
				Task task = (Task) mDatas.get(position);
				ViewFactory.loadimg(mTaskImg, task.getCover());
				mTaskTitle.setText(task.getName());
				mTaskContent.setText(task.getSubtitle());
				// With no gold the reward label is hidden and the content line is overwritten with
				// getDesc in place of the subtitle; with gold 5 the label reads "+5" beside the
				// subtitle.
				if (task.getGold() == null) {
					mReward.setVisibility(View.GONE);
					mTaskContent.setText(task.getDesc());
				} else {
					mReward.setVisibility(View.VISIBLE);
					mReward.setText("+" + task.getGold());
				}

				view.setVisibility(View.VISIBLE);
			} else {
				// An empty mDatas hides the row instead of showing blank fields; any exception
				// while filling it is swallowed and the row is returned as it stands.
				view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public Class<?> getObjClass() {
		return Task.class;
	}
}
