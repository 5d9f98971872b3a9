/*
 * Header helper for the discovery page that binds a banner pager and a radio group and fills the
 * banner from shared app info's New_Banner. It links radio choices to a pager in the host
 * activity. setCurreTab marks one button as current and records its id. Any other choice moves the
 * pager and then snaps the selection back to that button. If banners are not loaded yet, a
 * background thread polls every 300 ms, up to 60 times, before posting a retry.
 */
package com.pelrafen.taolock.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.BannerViewPager;

/**
 * 发现页面控件
 */
public class Activity_Tab3_Head {
	@InjectView(R.id.dhradiogroup)
	RadioGroup mRadioGroup;
	@InjectView(R.id.fragment_cycle_viewpager_content)
    BannerViewPager cycleViewPager;

	public Activity mActivity;
	public RadioButton rb;
	public SuperViewPager mViewPager;
	public int defaultbtnid;


	public Activity_Tab3_Head(View v) {
		ButterKnife.inject(this, v);
	}
	/**
	 * mActivity is set here and read by setCurreTab, so start runs first; the radio listener is
	 * installed only when the host activity has vp_tab3_view.
	 */
	public void start(Activity mAc)
	{
		mActivity = mAc;
		initialize();
		//ViewPager
		mViewPager = (SuperViewPager)mAc.findViewById(R.id.vp_tab3_view);
		if(mViewPager!=null)
		{
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId!=defaultbtnid)
					{
						switch (checkedId) {
							case R.id.radio_tab1:
								 mViewPager.setCurrentItem(0);
								break;
							case R.id.radio_tab2:
								mViewPager.setCurrentItem(1);
								break;
							case R.id.radio_tab3:
								mViewPager.setCurrentItem(2);
								break;
							case R.id.radio_tab4:
								mViewPager.setCurrentItem(3);
								break;
							default:
								break;
						}
						// rb must already be set by setCurreTab. Rechecking it fires this listener
						// with defaultbtnid, which the guard ignores, so the group snaps back to
						// the current tab after moving the pager.
						rb.setChecked(true);
					}
				}
			});
		}
	}

	public void setCurreTab(int currid)
	{
		defaultbtnid = currid;
		// Searched inside the radio group; a null result leaves rb null and skips the styling.
		rb = (RadioButton)mRadioGroup.findViewById(currid);
		if(rb!=null)
		{
			rb.setBackgroundResource(R.color.tab3_nva_back);
			rb.setTextColor(mActivity.getResources().getColor(R.color.tab3_btn_txt));
		}
	}

	/**
	 * Every message reruns initialize on the thread that created this object.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			initialize();
		}
	};

	private void initialize() {
		//加载轮播图数据
		if(Data_Share.getdataShare().getAppInfo()!=null
				&& Data_Share.getdataShare().getAppInfo().New_Banner!=null
				&& Data_Share.getdataShare().getAppInfo().New_Banner[0].length>0)
		{
			String[][] BannerList = Data_Share.getdataShare().getAppInfo().New_Banner;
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
				// c counts down 60 polls of 300 ms, about 18 seconds; reaching zero sends nothing,
				// even if the banners arrived during the last sleep.
				int c=60;
				public void run() {
					while((Data_Share.getdataShare().getAppInfo()==null
							|| Data_Share.getdataShare().getAppInfo().New_Banner==null
							|| Data_Share.getdataShare().getAppInfo().New_Banner[0].length==0) && c>0) {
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
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

}
