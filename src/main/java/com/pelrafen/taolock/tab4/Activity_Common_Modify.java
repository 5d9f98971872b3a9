/*
 * Reusable single-field edit screen. The caller supplies a title, a hint and a result code in the
 * intent extras, and confirming returns the trimmed text under the val extra, with that code as
 * the result code.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.widget.TopBarView;

/**
 * 
 * 共用修改页面
 * 
 */
public class Activity_Common_Modify extends Activity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.modify_edit)
	EditText modify_edit;
	private int return_hand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_modify);
		ButterKnife.inject(this);
		// Reads the title, hint and return extras; an absent return key reads as 0 through getInt.
		Bundle arg = this.getIntent().getExtras();
		mTopBar.setTitle(arg.getString("title"), this);
		modify_edit.setHint(arg.getString("hint"));
		// Kept as the result code for setResult, so the caller sees it as the resultCode of its
		// result callback.
		return_hand = arg.getInt("return");
	}

	@OnClick(R.id.modify_btn_close)
	public void On_clearEdit(View v) {
		modify_edit.setText("");
	}

	@OnClick(R.id.modify_btn_enter)
	public void On_Enter(View v) {
		// Trimmed, so input of only spaces comes back as an empty string.
		String result = modify_edit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("val", result);
		setResult(return_hand, intent);
		this.finish();
	}
}
