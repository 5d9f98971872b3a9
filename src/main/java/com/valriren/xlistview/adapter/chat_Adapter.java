/*
 * Shows a chat history in which each row displays either an incoming bubble (you_*) or an outgoing
 * bubble (me_*), chosen by the message's type string. The base adapter fills mDatas from the
 * network as Chat objects, using getObjClass. getView rebinds the shared view fields to the row it
 * is handed and then fills one side. The outgoing side uses an avatar that is fixed when the
 * adapter is constructed.
 */
package com.valriren.xlistview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.common.RadiusImageView;
import com.pelrafen.taolock.model.Chat;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.valriren.xlistview.XListView;
import com.valriren.xlistview.xListViewAdapter;

@SuppressLint("InflateParams")
public class chat_Adapter extends xListViewAdapter {
	@InjectView(R.id.you_img)
	RadiusImageView you_img;
	@InjectView(R.id.you_name)
	TextView you_name;
	@InjectView(R.id.you_say)
	TextView you_say;
	@InjectView(R.id.you_sendtime)
	TextView you_sendtime;
	@InjectView(R.id.you_layout)
	LinearLayout you_layout;	
	@InjectView(R.id.me_img)
	RadiusImageView me_img;
	@InjectView(R.id.me_name)
	TextView me_name;
	@InjectView(R.id.me_say)
	TextView me_say;
	@InjectView(R.id.me_sendtime)
	TextView me_sendtime;
	@InjectView(R.id.me_layout)
	LinearLayout me_layout;
	private String headString;

	public chat_Adapter(Fragment context, XListView mLView) {
		mContext = context;
		xListView = mLView;
		if (Data_Share.getdataShare().getUserinfo() != null) {
			headString = (Data_Share.getdataShare().getUserinfo().getAvatar()
					.length() > 0) ? Data_Share.getdataShare().getUserinfo()
					.getAvatar() : "drawable://" + R.mipmap.zone_list_profile;
		} else {
			headString = "drawable://" + R.mipmap.zone_list_profile;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Context mC=mContext.getActivity();
			// With no host activity there is nothing to inflate with, so the method returns before
			// binding anything.
			if(mC==null){
				return convertView;
			}
			convertView = LayoutInflater.from(mC).inflate(R.layout.item_chat, null);
		}
		// Repoints the ten fields at this row's views on every call, recycled rows included. The
		// fields are therefore valid only for the row currently being bound.
		ButterKnife.inject(this, convertView);
		// Both halves start hidden so that a recycled row never keeps the side it showed for its
		// previous message. A type other than "0" or "1" leaves the row blank.
		you_layout.setVisibility(View.GONE);
		me_layout.setVisibility(View.GONE);
		try {
			if (!mDatas.isEmpty()) {
				Chat chat=(Chat)mDatas.get(position);
				Chat uprow=null;
				// The first row has no predecessor, so uprow stays null and the time check below
				// shows the time.
				if(position!=0)
				uprow=(Chat)mDatas.get(position-1);
				// Type "1" fills the you side with a fixed head image from resources. Type "0"
				// fills the me side and loads headString through ViewFactory.
				if(chat.getType().equals("1")){
					you_layout.setVisibility(View.VISIBLE);
					you_img.setImageResource(R.mipmap.server_head);
					you_say.setText(chat.getContent());
					you_sendtime.setText(MyToos.getStandardDate(chat.getAddtime()));
					
				}
				if(chat.getType().equals("0")){
					me_layout.setVisibility(View.VISIBLE);
					ViewFactory.loadimg(me_img, headString);
					me_say.setText(chat.getContent());
					me_sendtime.setText(MyToos.getStandardDate(chat.getAddtime()));
				}
				// 1*24*3600 is one day in seconds, and addtime strings are parsed as integers.
				// With a previous time of 1000 and this row's time of 900, the difference is 100,
				// which is under 86400, so me_sendtime is hidden. A non-numeric addtime throws
				// NumberFormatException, which the catch below swallows.
				if(uprow!=null&&Integer.valueOf(uprow.getAddtime())-Integer.valueOf(chat.getAddtime())<1*24*3600){
					me_sendtime.setVisibility(View.GONE);
				}else{
					me_sendtime.setVisibility(View.VISIBLE);
				}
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

		return Chat.class;
	}

}
