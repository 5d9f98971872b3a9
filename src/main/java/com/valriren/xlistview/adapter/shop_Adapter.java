/*
 * Lists shop items with a cover image, name, gold price, sold count and a strip of coloured tag
 * labels. Items arrive as Shop objects through the base adapter's network task and getObjClass.
 * getView rebinds the shared fields to the row it receives and fills them. addLable then rebuilds
 * that row's label strip from the item's tag list.
 */
package com.valriren.xlistview.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.model.Shop;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.xListViewAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class shop_Adapter extends xListViewAdapter {
	@InjectView(R.id.shopimg)
	ImageView mShopImg;
	@InjectView(R.id.shopname)
	TextView mShopName;
	@InjectView(R.id.shopgold)
	TextView mShopgold;
	@InjectView(R.id.shopsellcount)
	TextView mShopsellcount;
	@InjectView(R.id.shoplabel)
	LinearLayout shoplabel;

	public shop_Adapter(Fragment context, XListView mLView) {
		mContext = context;
		xListView = mLView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.item_shop, null);
		}
		// Repoints the five fields at this row's views, so addLable below works on this row's
		// strip.
		ButterKnife.inject(this, convertView);
		try {
			if (!mDatas.isEmpty()) {
				Shop data=(Shop)mDatas.get(position);
				ViewFactory.loadimg(mShopImg, data.getCover());
				mShopName.setText(data.getName());
				mShopgold.setText(data.getGold());
				data.getGold();
				
				// String.valueOf turns whatever getSold returns into the text that is shown.
				mShopsellcount.setText(String.valueOf(data.getSold()));
				addLable(data.getTag());
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Rebuilds the label strip for this row. A null list leaves it empty.
	 */
	private void addLable(ArrayList<Shop.tag> lable) {
		// Rows are recycled, so the old labels must be cleared first. Without this, labels from
		// the previous item would stay and the strip would grow on every bind.
		shoplabel.removeAllViews();
		if (lable != null) {
			// One LayoutParams object is shared by every label. Each label gets a left margin of
			// 5dp, converted to pixels with dip2px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(MyToos.getInstance().dip2px(5), 0, 0, 0);
			try {
				for (int i = 0; i < lable.size(); i++) {
					Shop.tag tag = lable.get(i);
					TextView lab = new TextView(mContext.getActivity());
					lab.setTextSize(12);
					lab.setTextColor(Color.argb(255, 255, 255, 255));
					// Color.parseColor throws IllegalArgumentException for a string it cannot
					// parse, and the catch below ends the loop there. With tags [ok, ok, bad, ok],
					// two labels are shown.
					lab.setBackgroundColor(Color.parseColor(tag.getColor()));
					lab.setLayoutParams(lp);
					lab.setGravity(Gravity.CENTER);
					lab.setText(tag.getName());
					shoplabel.addView(lab);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public Class<?> getObjClass() {

		return Shop.class;
	}

}
