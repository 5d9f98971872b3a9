/*
 * Builds the dialog's whole layout in code: a white vertical panel holding a title, a message and
 * a centered button row, padded by 16dp converted to pixels. setTitle and setMessage fill the two
 * text views, and each addButton call appends one more button to the row. Because the dialog
 * cannot be cancelled and buttons do not close it, a button's listener has to call dismiss()
 * itself.
 */
package com.pelrafen.taolock.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 不可取消的提示框: 标题、消息和一排按钮 (addButton 依次加入)。按钮点击只调用给定的监听,
 * 不会关闭提示框。是 Dialog, 用 show() 显示。
 */
public class PopupAlert extends Dialog {
	private TextView tvTitle;
	private TextView tvMsg;
	private LinearLayout btnList;

	public PopupAlert(Activity mAct) {
		super(mAct);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// Converts dp to pixels: a density of 3.0 gives 48 pixels.
		int pad = (int) (16 * mAct.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(mAct);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		tvTitle = new TextView(mAct);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		root.addView(tvTitle);

		tvMsg = new TextView(mAct);
		tvMsg.setPadding(0, pad, 0, pad);
		tvMsg.setTextColor(Color.DKGRAY);
		root.addView(tvMsg);

		btnList = new LinearLayout(mAct);
		btnList.setOrientation(LinearLayout.HORIZONTAL);
		btnList.setGravity(Gravity.CENTER);
		root.addView(btnList);

		setContentView(root);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	public void setMessage(String msg) {
		tvMsg.setText(msg);
	}

	/**
	 * 加一个按钮, 平分一行的宽度
	 */
	public void addButton(String text, View.OnClickListener listener) {
		Button btn = new Button(getContext());
		btn.setText(text);
		btn.setOnClickListener(listener);
		// Width 0 with weight 1 gives n buttons 1/n of the row each; three buttons take a third
		// each.
		btnList.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
