/*
 * A title bar with a scrolling title, a back button, and share and menu icons that start hidden.
 * Back and menu act only after setTitle(title, activity) supplies the activity: back finishes it,
 * first starting OneKey_Lock when setIsreturnLock(true) was called, and menu drops down a popup
 * whose three items reload, copy the URL of, or open externally the WebView given to setWebView.
 * The popup is built on first use and discarded once an item is chosen.
 */
package com.pelrafen.taolock.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.lockonekey.OneKey_Lock;

public class TopBarView extends LinearLayout {

	private AlwaysrollTextView mTvTitle;
	@InjectView(R.id.top_back_btn)
	LinearLayout mTopBack;
	@InjectView(R.id.top_back_tv)
	TextView mTvBack;
	@InjectView(R.id.top_btn_share)
	ImageView top_btn_share;
	@InjectView(R.id.top_btn_menu)
	ImageView top_btn_menu;

	private Activity mActivity;
	private boolean IsreturnLock = false;
	private WebView webView;
	private PopupWindow popupWindow;

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			LayoutInflater.from(context).inflate(R.layout.top_bar_view, this,
					true);

			// Runs after inflation so the annotated views exist to be found.
			ButterKnife.inject(this);
			mTvTitle = (AlwaysrollTextView) findViewById(R.id.top_title);
			top_btn_share.setVisibility(View.GONE);
			top_btn_menu.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates nothing, so the view fields stay null and the title and button setters need the
	 * other constructor.
	 */
	public TopBarView(Context context) {
		super(context);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
		// Hides the back button but keeps its space.
		mTopBack.setVisibility(View.INVISIBLE);
	}
	
	public void setTitle(String title, Activity activity) {
		mTvTitle.setText(title);
		mActivity = activity;
	}

	public void setWebView(WebView wv) {
		webView = wv;
	}

	/**
	 * Either way the given listener replaces the one that calls OnShear_btn.
	 */
	public void setShareVisble(boolean b, OnClickListener listener) {
		if (b) {
			top_btn_share.setVisibility(View.VISIBLE);
			top_btn_share.setOnClickListener(listener);
		} else {
			top_btn_share.setVisibility(View.GONE);
			top_btn_share.setOnClickListener(listener);
		}
	}

	public void setMenuVisble(boolean b) {
		top_btn_menu.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	public void setIsreturnLock(boolean b) {
		IsreturnLock = b;
	}

	@OnClick(R.id.top_back_btn)
	public void OnBack_btn() {
		// With IsreturnLock set, OneKey_Lock is started and this activity still finishes
		// afterwards.
		if (IsreturnLock && mActivity != null) {
			mActivity.startActivity(new Intent(mActivity, OneKey_Lock.class));
		}
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	@OnClick(R.id.top_btn_share)
	public void OnShear_btn() {
	}

	@OnClick(R.id.top_btn_menu)
	public void OnMenu_btn() {
		if (mActivity != null) {
			// Reuses an existing popup after dismissing it, or builds one, then shows it below the
			// menu icon.
			getPopupWindow();
			popupWindow.showAsDropDown(top_btn_menu, 0, 0);

		}
	}

	@SuppressLint("InflateParams")
	public void initPopuptWindow() {

		View popupWindow_view = mActivity.getLayoutInflater().inflate(
				R.layout.web_menu, null, false);

		// 160 dp wide, converted to pixels; the last argument makes it focusable.
		popupWindow = new PopupWindow(popupWindow_view,
				MyToos.getInstance().dip2px(160), LayoutParams.WRAP_CONTENT,
				true);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		LinearLayout menu_Item1 = (LinearLayout) popupWindow_view
				.findViewById(R.id.menu_item1);
		LinearLayout menu_Item2 = (LinearLayout) popupWindow_view
				.findViewById(R.id.menu_item2);
		LinearLayout menu_Item3 = (LinearLayout) popupWindow_view
				.findViewById(R.id.menu_item3);
		menu_Item1.setOnClickListener(menu_item_Listener);
		menu_Item2.setOnClickListener(menu_item_Listener);
		menu_Item3.setOnClickListener(menu_item_Listener);
	}

	/**
	 * Each item acts on webView, so setWebView must have been called; copy and open skip a page
	 * with no URL yet.
	 */
	View.OnClickListener menu_item_Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.menu_item1:
				webView.reload();
				break;
			case R.id.menu_item2:
				if (webView.getUrl() == null) break; // 还没有加载页面
				MyToos.getInstance().setClipboard(
						webView.getUrl());
				MyToos.getInstance().showText("网址已复制");
				break;
			case R.id.menu_item3:
				if (webView.getUrl() == null) break;
				Uri uri = Uri.parse(webView.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(intent);
				break;
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				// Dropping the reference makes the next menu tap build a fresh popup.
				popupWindow = null;
			}
		}
	};

	/**
	 * A popup closed by an outside tap is still referenced here, so it is reused rather than
	 * rebuilt.
	 */
	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

}
