/*
 * View helper for the task page header. It binds the gold labels and a banner pager, fills the
 * labels from shared user info and the banner from shared app info, and handles the wallet and
 * start-task buttons. When the data is not loaded yet, a background thread polls every 300 ms, up
 * to 60 times. It then posts a message whose arg1 selects a banner reload (1) or a label refresh
 * (2).
 */
package com.pelrafen.taolock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.BannerViewPager;

/**
 * 任务页面控件
 */
public class Activity_Tab1_Head  {
	/**
	 * Set by start; both click handlers dereference it, so a click before start throws
	 * NullPointerException.
	 */
	public  Activity mActivity;

	@InjectView(R.id.txtUserGold) TextView txtUserGold;
	@InjectView(R.id.txtDayGold) TextView txtDayGold;

	private BannerViewPager cycleViewPager;


	/**
	 * Exceptions during binding are swallowed. A missing view can leave the labels or the banner
	 * null, and if inject throws, the banner lookup is skipped too; setUIData and initialize check
	 * for null before use.
	 */
	public Activity_Tab1_Head(View v) {
		try {
			ButterKnife.inject(this, v);
	        cycleViewPager = (BannerViewPager)v.findViewById(R.id.fragment_cycle_viewpager_content);
		}
		catch (Exception ex) {

		}

	}

	public void start(Activity mAct)
	{
		mActivity = mAct;
		initialize();
		setUIData();
	}

	@OnClick(R.id.btn_gold_wallet)public void OnBtn_Gold_Wallet(View v){
		Intent intent = new Intent(mActivity, Activity_User_Wallet.class);
		mActivity.startActivity(intent);
	}

	@OnClick(R.id.btn_start_task)public void onBtn_Start_Task(View v){
		// Switches the host activity's vp_zone_view pager to page index 1.
		SuperViewPager viewPager = (SuperViewPager)mActivity.findViewById(R.id.vp_zone_view);
		viewPager.setCurrentItem(1);
	}

	public void setUIData()
	{
		if(Data_Share.getdataShare().getUserinfo()!=null
				&& Data_Share.getdataShare().getUserinfo().getYesterday_income()!=null
				&& Data_Share.getdataShare().getUserinfo().getGold()!=null)
		{
			if(txtDayGold !=null && txtUserGold !=null)
			{
				txtDayGold.setText(Data_Share.getdataShare().getUserinfo().getYesterday_income());
				txtUserGold.setText(Data_Share.getdataShare().getUserinfo().getGold());
			}	 	
		}
		else
		{
			//等待用户数据加载完成后刷新界面
			new Thread(new Runnable(){
				// c counts down 60 polls of 300 ms, about 18 seconds; once it reaches 0 no refresh
				// is sent, even if the data arrived during the final sleep.
				int c=60;
				public void run() {
					while((Data_Share.getdataShare().getUserinfo()==null || Data_Share.getdataShare().getUserinfo().getYesterday_income()==null
							|| Data_Share.getdataShare().getUserinfo().getGold()==null) && c>0)
					{
						try {

							c--;
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if(c>0)
					{
						// The handler belongs to the thread that built this object, so setUIData
						// runs back there to touch the TextViews.
						Message msg = handler.obtainMessage();
						msg.arg1 = 2;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * arg1 1 reruns initialize and 2 reruns setUIData; any other value is ignored.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				initialize();
			}
			if(msg.arg1 ==2)
			{
				setUIData();
			}
		}
	};

	private void initialize() {
		if(cycleViewPager!=null)
		{
			//加载轮播图数据
			if(Data_Share.getdataShare().getAppInfo()!=null
					&& Data_Share.getdataShare().getAppInfo().Index_Banner!=null
					&& Data_Share.getdataShare().getAppInfo().Index_Banner[0].length>0)
			{
				// Only the first row's length was tested above; the whole two-dimensional array is
				// then handed to setData.
				String[][] BannerList = Data_Share.getdataShare().getAppInfo().Index_Banner;
				//在加载数据前设置是否循环
				cycleViewPager.setCycle(true);
				//设置数据
				cycleViewPager.setData(BannerList,null);
				//设置是否轮播
				cycleViewPager.setWheel(true);
				//设置轮播时间
				cycleViewPager.setTime(3000);
				//设置圆点指示图标组居中显示
				cycleViewPager.setIndicatorCenter();
			}
			else {
				new Thread(new Runnable() {
					int c=60;
					public void run() {
						// Polls until app info holds banners, up to 60 times 300 ms.
						while((Data_Share.getdataShare().getAppInfo()==null
								|| Data_Share.getdataShare().getAppInfo().Index_Banner==null
								|| Data_Share.getdataShare().getAppInfo().Index_Banner[0].length==0) && c>0) {
							try {

								c--;
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if(c>0)
						{
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		}

	}
}
