/*
 * Lists balance entries as rows with an icon, a name, a formatted time and a gold amount. The base
 * adapter loads the entries as Balance objects through getObjClass. getView rebinds the four view
 * fields to the row it receives and fills them from the item at that position.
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
import com.pelrafen.taolock.model.Balance;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.xListViewAdapter;

@SuppressLint("InflateParams")
public class details_Adapter extends xListViewAdapter {
	@InjectView(R.id.icon)
	ImageView m_icon;
	@InjectView(R.id.name)
	TextView m_name;
	@InjectView(R.id.time)
	TextView m_time;
	@InjectView(R.id.gold)
	TextView m_gold;

	public details_Adapter(Fragment context, XListView mLView) {
		mContext = context;
		xListView = mLView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated without a parent; a recycled convertView is reused as it is.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.item_details, null);
		}
		// Points the four fields at this row's views; they stay valid only until the next getView
		// call.
		ButterKnife.inject(this, convertView);
		try {
			if (!mDatas.isEmpty()) {
				Balance data=(Balance)mDatas.get(position);
				// The icon is a string handed to ViewFactory.loadimg, which loads it into the
				// ImageView.
				ViewFactory.loadimg(m_icon, data.getIcon());
				m_name.setText(data.getName());
				m_time.setText(MyToos.getStandardDate(data.getAddtime()));
				// getGold goes straight to setText. Any exception in this block is swallowed by
				// the empty catch, and the row keeps whatever values were already set.
				m_gold.setText(data.getGold());
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Class the base adapter hands to Gson when it parses a network response for this list.
	 */
	@Override
	public Class<?> getObjClass() {

		return Balance.class;
	}

}
