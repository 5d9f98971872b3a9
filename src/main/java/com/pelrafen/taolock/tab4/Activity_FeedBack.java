/*
 * Feedback screen that shows a chat-style list fragment in a view pager and posts the typed
 * message to the feedback endpoint. onCreate builds one Activity_chat_style fragment for the list
 * endpoint and passes it to a FragmentViewPagerAdapter through the fragments list. Sending
 * requires a logged-in user. A reply with status 1 clears the input and refreshes the chat
 * fragment; any other status shows the server's message.
 */
package com.pelrafen.taolock.tab4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.viewpages.FragmentViewPagerAdapter;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;
import com.valriren.xlistview.fragment.Activity_chat_style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 意见反馈
 * 
 */
public class Activity_FeedBack extends FragmentActivity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.vp_zone_view)
	SuperViewPager mViewPager;
	public List<Fragment> fragments = new ArrayList<Fragment>();// 用来承载fragment
	/**
	 * Set to false in onPause; being volatile, its latest value is visible to reads from any
	 * thread.
	 */
	public volatile boolean exit = true;

	@InjectView(R.id.txtsay)
	TextView txtsay;
	private Activity_chat_style chat_style;// 聊天显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab4_feedback);
		ButterKnife.inject(this);
		mTopBar.setTitle(this.getString(R.string.my_collection), this);
		chat_style = Activity_chat_style.getnewInstance("Api_User_Feedback/GetList");
		fragments.add(chat_style);
		// The adapter instance is not stored; it is given the fragment manager, the pager and the
		// fragment list here.
		new FragmentViewPagerAdapter(getSupportFragmentManager(), mViewPager, fragments);
	}

	@OnClick(R.id.btn_send)
	public void onbtn_send(View v) {
		if (Data_Share.getdataShare().getUserinfo() == null) {
			MyToos.getInstance().showText("请先登录!");
		} else {
			// The text is captured before the request, so it is sent as typed at tap time; the
			// field is cleared only after a successful reply.
			final String sayString = txtsay.getText().toString();
			connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
				@Override
				public void net_success(JSONObject cData) {
					CommonEntity entity = new Gson().fromJson(cData.toString(), CommonEntity.class);
					// Status 1 is the only success value; e.g. status 0 shows entity.getMsg() and
					// keeps the typed text so it can be sent again.
					if (entity.getStatus() != 1) {
						MyToos.getInstance().showText(entity.getMsg());
					} else {
						txtsay.setText("");
						chat_style.onRefresh_chat();
					}
				}

				@Override
				public void net_error() {

				}
			};
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", sayString);
			connectWeb.getInstance().postUrl(receiver, "Api_User_Feedback/Save", map);
		}
	}

	@Override
	protected void onPause() {
		exit = false;
		super.onPause();
	}

}
