/*
 * Resets a forgotten password: the user requests a find_password SMS captcha for a phone number,
 * then submits phone, captcha and new password to Api_User/FindPassword. Both calls go through
 * connectWeb.postUrl and treat a Gson-parsed status of 1 as success; on any other status they show
 * the server's message.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_User_Find_Pass extends Activity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.find_txt_phone)
	TextView find_txt_phone;
	@InjectView(R.id.find_txt_chack)
	TextView find_txt_chack;
	@InjectView(R.id.find_txt_passwd)
	TextView find_txt_passwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_findpass);
		ButterKnife.inject(this);
		mTopBar.setTitle(getString(R.string.findPass_title), this);

		// Activity_User_Create writes the mobile key after a successful login; only an
		// 11-character value is copied in, so a shorter or longer stored value leaves the field
		// blank.
		String moblie = MyToos.getInstance().getUserConfig("mobile");
		if (moblie.length() == 11) {
			find_txt_phone.setText(moblie);
		}
	}

	// 找回密码
	@OnClick(R.id.find_btn_next)
	public void OnFind_btn_Next() {
		// The form is sent as entered, and acceptance rests on the status the server returns.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", find_txt_phone.getText().toString());
		map.put("captcha", find_txt_chack.getText().toString());
		// The new password goes through MyToos.Md5, as registration does with its password field.
		map.put("password", MyToos.Md5(find_txt_passwd.getText().toString()));
		connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
			@Override
			public void net_success(JSONObject cData) {
				CommonEntity entity = new Gson().fromJson(cData.toString(),
						CommonEntity.class);
				if (entity.getStatus() == 1) {
					MyToos.getInstance().showText("密码修改成功!");
					// On success, finishing returns the user to the activity that opened this
					// screen.
					finish();
				} else {
					MyToos.getInstance().showText(entity.getMsg());
				}
			}

			@Override
			public void net_error() {
			}
		};
		connectWeb.getInstance().postUrl(receiver, "Api_User/FindPassword",
				map);
	}

	@OnClick(R.id.reg_btn_getcheck)
	public void Onfind_getCheck(View v) {
		// This uses the same 11-character rule as registration, but no countdown is started here,
		// so the button stays clickable.
		if (find_txt_phone.getText().length() != 11) {
			MyToos.getInstance().showText("手机号码有误,请检查后重新发送!");
			return;
		}
		Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("mobile", find_txt_phone.getText().toString());
		parMap.put("flag", "find_password");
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
}
