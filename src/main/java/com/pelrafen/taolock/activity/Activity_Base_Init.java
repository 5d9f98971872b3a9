/*
 * Base activity whose onCreate runs shared start-up work for its subclasses. It seeds default user
 * settings, configures image loading, uploads error logs and turns off Umeng's automatic
 * activity-duration tracking. It then initialises several offerwall SDKs with one user id.
 * Subclasses such as the loading page call super.onCreate first, so all of this runs before their
 * own layout setup.
 */
package com.pelrafen.taolock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import cn.gm.tasklist.OpenIntegralWall;

import com.android.xkeuops.CommonManager;
import com.android.xkeuops.DynamicSdkManager;
import com.android.xkeuops.OWManager;
import com.bb.dd.BeiduoPlatform;
import com.pelrafen.taolock.utils.MyToos;
import com.taosuopin.DevInit;
import com.umeng.analytics.MobclickAgent;

//Activity基础组件配置
public class Activity_Base_Init extends Activity{
	
	//基础组件初始化
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        Environment.getExternalStorageState();

        Log.e("Tag",  "开始初始化！");

        initConfig();

        MyToos.getInstance(this).configImageLoader();
		MyToos.getInstance().uploadErrorlog();	

        Log.e("Tag",  "初始化完成！");

        //关闭友盟默认的Activity时长统计
        MobclickAgent.openActivityDurationTrack(false);

        // Runs last, so userId reflects whatever user info exists at this moment.
        initSDK();

	}
	

	//初始化配置信息
	private void initConfig(){
        //开启默认配置
		if(MyToos.getInstance().getUserConfig("isLockScreen")==""){
			// A single check on isLockScreen guards all seven defaults, so they are written
			// together or not at all.
			MyToos.getInstance().setUserConfig("isLockScreen","1");
			MyToos.getInstance().setUserConfig("isLockInfo","0");
			MyToos.getInstance().setUserConfig("isLockInfoHide","1");
			MyToos.getInstance().setUserConfig("isLockQuery","1");
			MyToos.getInstance().setUserConfig("isLockFlow","1");
			MyToos.getInstance().setUserConfig("isTaskBar","1");
			MyToos.getInstance().setUserConfig("DownLockADSleep","600000");
		}
        //屏幕分辨率
		if(MyToos.getInstance().getUserConfig("Screen_Size")==""){
			// Each screen value is computed only when its own key check passes, so later launches
			// read the stored string instead of measuring again.
			MyToos.getInstance().setUserConfig("Screen_Size",MyToos.getInstance(this).getScreeSize());
		}
		
        //保存值
		if(MyToos.getInstance().getUserConfig("Screen_Width_hold")==""){
			MyToos.getInstance().setUserConfig("Screen_Width_hold",MyToos.getInstance(this).getScreeSize_hold());
		}
	}
	
	/**
	 * Every SDK below gets the same userId: the loaded user's id, or "0" when no user info is loaded
	 * yet.
	 */
	private void initSDK(){

		// This empty value is always replaced by one of the two branches below.
		String userId = "";

		//初始化用户数据
		if(Data_Share.getdataShare().getUserinfo()!=null) {
			userId=Data_Share.getdataShare().getUserinfo().getId();
		}
		else{
			userId="0";
		}

		//智投
		DynamicSdkManager.onCreate(this);
		
		//积分墙初始化
		//通用
		CommonManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		CommonManager.getInstance(this).setUserDataCollect(true);
		
		//积分墙
		OWManager.getInstance(this).setUsingServerCallBack(true); //设置是否开启服务器回调
		// The same userId goes to OWManager, BeiduoPlatform and DevInit; OpenIntegralWall below is
		// given no user id.
		OWManager.getInstance(this).setCustomUserId(userId); //设置用户账户信息

		//贝多
		BeiduoPlatform.setAppId(this, "YOUR_BEIDUO_APP_ID", "YOUR_BEIDUO_APP_KEY");
		BeiduoPlatform.setUserId(userId);

		//DevInit积分墙
		DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_KEY");
		DevInit.setCurrentUserID(this,userId);

		//钢镚积分墙
		//参数一 Context , 参数二 gbkeycode
		OpenIntegralWall.setGbKeyCode(this, "YOUR_GB_KEY_CODE");
        OpenIntegralWall.initAndSetCallBack(this, null);  //参数二-Callback

	}
}
