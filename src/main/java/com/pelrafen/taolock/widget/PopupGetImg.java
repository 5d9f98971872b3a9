/*
 * A PopupWindow that holds three full-width buttons stacked vertically. The first two are kept in
 * fields so onClick can tell them apart. It takes focus, closes on outside touches, and shows a
 * translucent dark background with the PopupAnimation style.
 */
package com.pelrafen.taolock.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelrafen.taolock.R;

/**
 * 底部弹出的头像来源选择: 拍照 / 从相册选择 / 取消。点击后先关闭, 再回调 OnDialogListener。
 * 用 showAtLocation 显示 (同 PopupQuery)。
 */
public class PopupGetImg extends PopupWindow implements View.OnClickListener {
	private OnDialogListener mListener;
	private Button btnTake, btnChoose;

	/**
	 * isShowMd 与 PopupQuery 的同名参数一样, 不起作用。
	 */
	public PopupGetImg(Activity mAct, OnDialogListener listener, boolean isShowMd) {
		super(mAct);
		mListener = listener;
		LinearLayout mPopView = new LinearLayout(mAct);
		mPopView.setOrientation(LinearLayout.VERTICAL);
		btnTake = addButton(mAct, mPopView, "拍照");
		btnChoose = addButton(mAct, mPopView, "从相册选择");
		addButton(mAct, mPopView, "取消");
		this.setContentView(mPopView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/**
	 * Each button reports its clicks to this popup's onClick and stretches to the popup's width.
	 */
	private Button addButton(Activity mAct, LinearLayout parent, String text) {
		Button btn = new Button(mAct);
		btn.setText(text);
		btn.setTextColor(Color.BLACK);
		btn.setOnClickListener(this);
		parent.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return btn;
	}

	public interface OnDialogListener {
		public void onTakePhoto();

		public void onChoosePhoto();

		public void onCancel();
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callback, so the popup is closed whatever the listener then
		// does.
		dismiss();
		if (v == btnTake) {
			mListener.onTakePhoto();
		} else if (v == btnChoose) {
			mListener.onChoosePhoto();
		} else {
			// The cancel button, and any view that is neither stored button, ends here. mListener
			// must be non-null for all three branches.
			mListener.onCancel();
		}
	}
}
