/*
 * Shows the About screen. onCreate inflates the layout, binds views through ButterKnife, and fills
 * in the title and version label. Each click handler either opens another screen, copies a fixed
 * account name to the clipboard with a toast, or checks for an update. The update check shows a
 * loading indicator, requests a version endpoint, parses the JSON reply with Gson and compares the
 * remote version code with the local one. Only a strictly larger remote code offers a confirm
 * dialog that starts the UpdateApp download service.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.help.help_Activity_Loading;
import com.pelrafen.taolock.model.UpdateVerInfo;
import com.pelrafen.taolock.utils.MyAlertDialog;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;
import com.valriren.updateserver.UpdateApp;

import org.json.JSONObject;

/**
 * 
 * 关于我们
 * 
 */
public class Activity_About extends Activity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.lab_app_var)
	TextView app_var;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab4_about);
		// Must come after setContentView, because binding looks up ids in the inflated layout; a
		// missing id throws here.
		ButterKnife.inject(this);
		mTopBar.setTitle(this.getString(R.string.my_hairtry_history), this);
		// The label is the version with a V prefix, e.g. a version of 1.2 shows as V1.2.
		app_var.setText("V" + MyToos.getInstance().getVersion());
	}

	@OnClick(R.id.my_Feedback)
	public void onmy_Feedback(View v) {
		Intent intent = new Intent(this, Activity_FeedBack.class);
		this.startActivity(intent);
	}

	@OnClick(R.id.my_help)
	public void onMy_help(View v) {
		Intent intent = new Intent(this, help_Activity_Loading.class);
		this.startActivity(intent);
	}

	@OnClick(R.id.my_faq)
	public void onMy_faq(View v) {
		Intent intent = new Intent(this, Activity_WebPage.class);
		intent.putExtra("Title", this.getString(R.string.my_faq));
		intent.putExtra("Url", "http://www.lockscreen-app.example/?c=Mobile_FAQ&a=Default");
		this.startActivity(intent);
	}

	@OnClick(R.id.my_weixingongzhong)
	public void onMy_weixingongzhong(View v) {
		MyToos.getInstance().setClipboard("example_account");
		MyToos.getInstance().showText("微信公众账号已复制");
	}

	@OnClick(R.id.my_xinlangweibo)
	public void onMy_xinlangweibo(View v) {
		MyToos.getInstance().setClipboard("示例应用微博");
		MyToos.getInstance().showText("微博账号已复制");
	}

	@OnClick(R.id.my_contact)
	public void onMy_Contact(View v) {
		Intent intent = new Intent(this, Activity_About_atj.class);
		this.startActivity(intent);
	}

	@OnClick(R.id.my_update_app)
	public void onMy_update_app(View v) {
		// The loading indicator is hidden again in both callbacks: first thing in net_success, and
		// in net_error.
		MyToos.getInstance(this).showloading(true, "正在获取版本信息,请稍等...");
		connectWeb.network_Receiver m_Receiver = new connectWeb.network_Receiver() {
			@Override
			public void net_success(JSONObject cData) {
				MyToos.getInstance().showloading(false, null);
				try {
					final UpdateVerInfo verinfo = new Gson().fromJson(cData.toString(), UpdateVerInfo.class);
					// The remote code arrives as a string. Integer.valueOf throws on a non-numeric
					// value, and that exception, like a null anywhere in the getData().getLast()
					// chain, lands in the catch below as a version-info error toast.
					final int Remote_Var = Integer.valueOf(verinfo.getData().getLast().getCode_version());
					int Local_Var = MyToos.getInstance().getCodeVer();
					// Strictly greater only: equal codes, e.g. remote 12 and local 12, fall
					// through to the already-up-to-date toast.
					if (Remote_Var > Local_Var) {
						MyAlertDialog.confirm(Activity_About.this, verinfo.getData().getLast().getDesc(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MyToos.getInstance().showText("开始下载新版,请稍等...");
								// verinfo is final so this listener can read the download URL when
								// the user confirms, long after net_success returned.
								String urlString = verinfo.getData().getLast().getUrl();
								MyAlertDialog.dismisss();
								// The download runs in the UpdateApp service, which receives the
								// saved file name and the URL as extras.
								Intent intent = new Intent(Activity_About.this, UpdateApp.class);
								intent.putExtra("Key_App_Name", "taosuoping.apk");
								intent.putExtra("Key_Down_Url", urlString);
								startService(intent);
							}
						});
					} else {
						MyToos.getInstance().showText("您已经是最新版本无需升级!");
					}
				} catch (Exception e) {
					MyToos.getInstance().showText("版本信息获取错误!");
					return;
				}
			}

			@Override
			public void net_error() {
				MyToos.getInstance().showText("版本信息获取错误!");
				MyToos.getInstance().showloading(false, null);
			}
		};
		connectWeb.getInstance().getUrl(m_Receiver, "Api_Versions/CheckVersion");
	}

}
