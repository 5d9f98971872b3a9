/*
 * Contact screen that shows the version label and, on tap, copies the company QQ number, phone
 * number or email address from string resources to the clipboard, confirming each copy with a
 * toast.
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
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.widget.TopBarView;

/**
 * 
 * 联系我们
 * 
 */
public class Activity_About_atj extends Activity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.lab_app_var)
	TextView app_var;
	private int open_Test = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab4_about_atj);
		// Binding must come after setContentView so the ids resolve in the inflated layout.
		ButterKnife.inject(this);
		mTopBar.setTitle(this.getString(R.string.my_hairtry_history), this);
		app_var.setText(MyToos.getInstance().getVersionLab());
	}

	@OnClick(R.id.app_company_qq)
	public void Onapp_company_QQ(View v) {
		MyToos.getInstance().setClipboard(this.getString(R.string.app_company_info_qq));
		MyToos.getInstance().showText("QQ号已复制");
	}

	@OnClick(R.id.app_company_tel)
	public void Onapp_company_Tel(View v) {
		// Dashes are stripped before copying, e.g. 010-1234 becomes 0101234; the second replace
		// removes the literal text &#8211; when the resource holds it unconverted.
		MyToos.getInstance().setClipboard(this.getString(R.string.app_company_info_tel).replace("-", "").replace("&#8211;", ""));
		MyToos.getInstance().showText("电话号码已复制");
	}

	@OnClick(R.id.app_company_mail)
	public void Onapp_company_Mail(View v) {
		MyToos.getInstance().setClipboard(this.getString(R.string.app_company_info_mail));
		MyToos.getInstance().showText("EMAIL已复制");
	}
}
