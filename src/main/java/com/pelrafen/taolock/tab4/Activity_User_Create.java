/*
 * Drives account registration: the user enters a phone number, requests an SMS captcha, then
 * submits captcha, password and invite code. After a successful registration the screen logs in
 * with the same credentials and opens MainActivity. Every server call goes through
 * connectWeb.postUrl with a network_Receiver whose net_success parses the JSON with Gson and
 * treats status 1 as success. Reward labels come from Data_Share's app info, filled either at once
 * or after a background poll hands off to the main-thread handler.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_User_Create extends Activity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.reg_txt_Agreement)
	TextView reg_txt_Agreement;
	@InjectView(R.id.reg_txt_RegisterRewards)
	TextView RegisterRewards;
	@InjectView(R.id.reg_btn_getcheck)
	Button reg_btn_getcheck;
	@InjectView(R.id.reg_txt_INVITE)
	TextView reg_txt_INVITE;
	// 注册时的手机号码
	@InjectView(R.id.reg_phone)
	EditText reg_phone;
	// 获取验证码
	@InjectView(R.id.reg_txt_checknum)
	EditText reg_txt_checknum;
	// 获取密码
	@InjectView(R.id.reg_txt_passwd)
	TextView reg_txt_passwd;
	// 获取推荐码
	@InjectView(R.id.reg_txt_spread)
	EditText reg_txt_spread;
	// 登陆
	@InjectView(R.id.reg_btn_regionok)
	TextView reg_btn_regionok;

	/**
	 * A message with arg1 == 2, sent by the polling thread in setUIData, re-runs setUIData here so
	 * the labels are written on the thread that created the activity.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 2) {
				setUIData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_create);
		ButterKnife.inject(this);
		mTopBar.setTitle(getString(R.string.createuser), this);
		reg_txt_Agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		reg_txt_Agreement.getPaint().setAntiAlias(true);

		// 如果获取APPINFO数据
		setUIData();
		// 设置下划线
		MyToos.getInstance().setTextView_U(reg_btn_regionok);
		// 如果有推荐码 设置推荐码
		reg_txt_spread.setText(MyToos.getInstance().getParent_code());
	}

	/**
	 * If app info is present the two labels are filled directly, even when a reward is 0.
	 * Otherwise a thread checks every 300 ms until app info exists and both rewards are non-zero,
	 * then sends arg1 = 2, and the handler calls this method again, which now takes the first
	 * branch. Example: info arriving after about 1 s means three or four checks before the message
	 * is sent.
	 */
	private void setUIData() {
		if (Data_Share.getdataShare().getAppInfo() != null) {

			RegisterRewards.setText(String.valueOf(Data_Share.getdataShare()
					.getAppInfo().RegisterRewards));
			reg_txt_INVITE.setText(String.valueOf(Data_Share.getdataShare()
					.getAppInfo().INVITEREWARDS));
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						if (Data_Share.getdataShare().getAppInfo() == null
								|| Data_Share.getdataShare().getAppInfo().INVITEREWARDS == 0
								|| Data_Share.getdataShare().getAppInfo().RegisterRewards == 0) {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}
					// 更新界面
					Message msg = handler.obtainMessage();
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	@OnClick(R.id.Agreement_link)
	public void onAgreement_link() {
		Intent intent = new Intent(this, Activity_WebPage.class);
		intent.putExtra("Title", getString(R.string.SoftwareAgreement));
		intent.putExtra("Url", "http://www.app.example"
				+ "?c=Mobile_Agreement&a=Default");
		startActivity(intent);
	}

	// 发送验证码
	@OnClick(R.id.reg_btn_getcheck)
	public void onReg_btn_getcheck() {
		// Only the length is checked: an entry of 10 or 12 characters gets a toast and nothing is
		// sent.
		if (reg_phone.getText().length() != 11) {
			MyToos.getInstance().showText("手机号码有误,请检查后重新发送!");
			return;
		}
		// The countdown starts before the request is posted and runs whatever the server answers.
		sendtime();
		Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("mobile", reg_phone.getText().toString());
		// The flag tells the shared Api_Sms/Captcha endpoint which kind of code to send; the
		// password screen uses find_password.
		parMap.put("flag", "register");
		connectWeb.network_Receiver Rece = new connectWeb.network_Receiver() {

			@Override
			public void net_success(JSONObject cData) {
				CommonEntity entity = new Gson().fromJson(cData.toString(),
						CommonEntity.class);
				if (entity.getStatus() == 1) {
					MyToos.getInstance().showText("发送成功，请等待验证码!");
				} else {
					MyToos.getInstance().showText(entity.getMsg());
				}
			}

			@Override
			public void net_error() {

			}
		};
		connectWeb.getInstance().postUrl(Rece, "Api_Sms/Captcha",
				parMap);
	}

	// 验证码倒计时
	private void sendtime() {
		// Created on the main thread, since this runs from a click handler, so handleMessage can
		// set the button text from the worker's messages.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Activity_User_Create.this.reg_btn_getcheck.setText(msg.obj
						+ "");
			}
		};
		Activity_User_Create.this.reg_btn_getcheck.setClickable(false);
		new Thread(new Runnable() {
			private int Space = 180;

			@Override
			public void run() {

				// Space drops before each sleep, so labels run from 180 down to 1, one per second,
				// about three minutes in all; an interrupt skips only that sleep.
				while (Space > 0) {
					try {
						Message msg = new Message();
						msg.obj = String.valueOf(Space) + "秒后点击";
						handler.sendMessage(msg);
						--Space;
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Message msg = new Message();
				msg.obj = "获取验证码";
				handler.sendMessage(msg);
				// Queued after the final label message on the same handler, so the button becomes
				// clickable only once its original text is back.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Activity_User_Create.this.reg_btn_getcheck.setClickable(true);
					}
				});
			}
		}).start();
	}

	@OnClick(R.id.reg_btn_complete)
	public void onComplete() {
		if (reg_phone.getText().length() != 11) {
			MyToos.getInstance().showText("手机号码有误,请检查后重新发送!");
			return;
		}
		// 请求注册接口
		final Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("mobile", reg_phone.getText().toString());
		parMap.put("captcha", reg_txt_checknum.getText().toString());
		// The password is sent as MyToos.Md5 of the entered text; parMap is final so the nested
		// login callback can reuse the already-hashed value.
		parMap.put("password", MyToos.Md5(reg_txt_passwd.getText().toString()));
		parMap.put("invite_code", reg_txt_spread.getText().toString());
		connectWeb.network_Receiver Rece = new connectWeb.network_Receiver() {

			@Override
			public void net_success(JSONObject cData) {
				User_Info entity = new Gson().fromJson(cData.toString(), User_Info.class);
				if (entity.getStatus() == 1) {
					MyToos.getInstance().showText("恭喜您注册成功!");
					// 调用登陆接口
					Map<String, String> map = new HashMap<String, String>();
					map.put("mobile", parMap.get("mobile"));
					map.put("password", parMap.get("password"));
					map.put("ip", "");
					map.put("longitude", "");
					map.put("latitude", "");
					map.put("location", "");
					connectWeb.network_Receiver mReceiver = new connectWeb.network_Receiver() {

						@Override
						public void net_success(JSONObject cData) {
							User_Info user_Info = new Gson().fromJson(
									cData.toString(), User_Info.class);
							if (user_Info.getStatus() == 1) {
								MyToos.getInstance()
										.showText(user_Info.getMsg());
								// On login success the user info goes into Data_Share and the
								// phone number is saved under mobile in the user config, which
								// Activity_User_Find_Pass reads to prefill its phone field.
								Data_Share.getdataShare().setUserinfo(
										user_Info);
								MyToos.getInstance().setUserConfig("mobile",
										parMap.get("mobile"));

								Intent intent = new Intent(
										Activity_User_Create.this,
										MainActivity.class);
								startActivity(intent);
								// Finishing removes the registration screen, so back from
								// MainActivity does not return here.
								finish();
							} else {
								MyToos.getInstance().showText(
										user_Info.getMsg());
							}

						}

						@Override
						public void net_error() {

						}
					};
					connectWeb.getInstance().postUrl(mReceiver,
							"Api_Login/Login", map);
				} else {
					MyToos.getInstance().showText(entity.getMsg());
				}

			}

			@Override
			public void net_error() {

			}
		};
		connectWeb.getInstance().postUrl(Rece, "Api_Register/Register", parMap);
	}

	// 已有账号 点击登陆
	@OnClick(R.id.reg_btn_regionok)
	public void onRegion_Login() {
		Intent intent = new Intent(this, Activity_User_Login.class);
		startActivity(intent);
		finish();
	}

}
