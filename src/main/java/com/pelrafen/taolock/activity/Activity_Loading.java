/*
 * Splash screen that shows the version label, starts loading app and user data, then moves on. It
 * navigates when the app-info request succeeds or after a 2.9-second cap, whichever comes first.
 * RunApp picks the main, login or sign-up screen from a stored cookie and phone number, then
 * finishes the splash.
 */
package com.pelrafen.taolock.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.tab4.Activity_User_Create;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;

import org.json.JSONObject;

//开机引导页
public class Activity_Loading extends Activity_Base_Init {

	/**
	 * Checked and set before each RunApp call, so whichever of the timeout or the network success
	 * comes second returns without navigating again.
	 */
	private boolean isCheckcomplete = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER); //启用抖动
		setContentView(R.layout.activity_loading);
		TextView versionNumber=(TextView)findViewById(R.id.versionNumber);
		versionNumber.setText(MyToos.getInstance().getVersionLab());
			
		

	}

	@Override
	protected void onStart() {
		super.onStart();

		//配置最长等待时间2.9秒后启动
		new Handler().postDelayed(new Runnable() {
			// Upper bound on waiting: if the data request has not succeeded within 2900 ms,
			// navigation goes ahead anyway.
			public void run() {
				if(!isCheckcomplete){
					isCheckcomplete = true;
					RunApp();
				}
			}
		}, 2900);

		//加载网络数据
		new Handler().postDelayed(new Runnable() {
			public void run() {

				// Posted with a 1 ms delay, so the requests start after onStart returns rather
				// than inside it.
				connectWeb.network_Receiver net_Receiver=new connectWeb.network_Receiver(){
					@Override
					public void net_success(final JSONObject jdata) {
						if(isCheckcomplete){
							return;
						}
						isCheckcomplete = true;

						//引导页跳转到目标Activity
						RunApp();
					}

					// A network error does nothing here, leaving the 2.9-second timer to navigate.
					@Override
					public void net_error() {
					}
				};

				//获取启动数据
				Data_Share.getdataShare().createAppInfo(net_Receiver);
				//初始化本地用户信息
				Data_Share.getdataShare().createUserInfo();

			}
		}, 1);

	}

	private void RunApp(){
		//Activity跳转
		Class gotoClass = MainActivity.class;

		String cookie = MyToos.getInstance().getProperty("cookie");

		//如果未登录跳转至登录页面
		if(cookie==null || cookie.length()==0){
			// With no cookie, a stored mobile of exactly 11 characters sends the user to login;
			// null or any other length sends them to account creation.
			String tel=MyToos.getInstance().getUserConfig("mobile");
			//是否存在手机号
			if(tel!=null && tel.length()==11){
				gotoClass=Activity_User_Login.class;
			}
			else{
				gotoClass=Activity_User_Create.class;
			}
		}

		//跳转到Activity
		Intent mainIntent = new Intent(Activity_Loading.this,gotoClass);
		Activity_Loading.this.startActivity(mainIntent);
		// Finishing removes the splash so the back button does not return to it.
		Activity_Loading.this.finish();
	}
}
