/*
 * A full-width popup with a search box. Pressing Enter with text in the box, or tapping the query
 * button, runs onSearch, which URL-encodes the text into a web search URL and opens it in
 * Activity_WebPage with Title, Url and isQuery extras, then finishes the activity that opened the
 * popup. Empty text only shows a toast. openInput focuses the box and toggles the soft keyboard.
 */
package com.pelrafen.taolock.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.utils.MyToos;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PopupQuery extends PopupWindow implements View.OnClickListener {
	@InjectView(R.id.txtKeyStr)
	EditText autoComplete;

	public Activity mActivity;
	private View mPopView;
	public String data;

	@SuppressLint("InflateParams")
	public PopupQuery(final Activity mAct, OnDialogListener listener,
			boolean isShowMd) {
		super(mAct);
		mActivity = mAct;
		LayoutInflater inflater = (LayoutInflater) mAct
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.activity_lock_query, null);
		this.setContentView(mPopView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Must run before the key listener below is set, since it fills autoComplete.
		ButterKnife.inject(this, mPopView);

		autoComplete.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int arg1, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& arg1 == KeyEvent.KEYCODE_ENTER) {

					if (PopupQuery.this.autoComplete.getText().length() > 0)
						onSearch();
				}
				// Returning false leaves the Enter key to the box's own handling as well.
				return false;
			}
		});

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// Translucent black backdrop, alpha 0xb0 out of 0xff.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

	}

	public interface OnDialogListener {
		public void onQuery();
	}

	@OnClick(R.id.btn_query)
	public void onBtnSearch() {
		onSearch();
	}

	public void onSearch() {
		String key = autoComplete.getText().toString();
		if (key.length() > 0) {
			String query = key;
			try {
				// Example: the text a b&c is sent as a+b%26c.
				query = URLEncoder.encode(key, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available; keep the raw text otherwise
			}
			Intent intent = new Intent(mActivity, Activity_WebPage.class);
			intent.putExtra("Title", "搜索 " + key);
			intent.putExtra("Url", "http://www.baidu.com/s?wd=" + query);
			intent.putExtra("isQuery", true);
			mActivity.startActivity(intent);
			// The host activity closes once the web page is started.
			mActivity.finish();
		} else {
			MyToos.getInstance().showText("请先输入要搜索的内容!");
		}
	}

	public void openInput() {
		autoComplete.setFocusable(true);
		autoComplete.setFocusableInTouchMode(true);
		autoComplete.requestFocus();

		InputMethodManager m = (InputMethodManager) mActivity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// toggleSoftInput hides the keyboard if it is already shown, so a second call closes it.
		m.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		v.getId();
		// Any click routed here dismisses the popup.
		dismiss();
	}

}
