/*
 * Static helpers that show one of three dialogs. A single static field holds the current dialog,
 * and every show call dismisses it first, so opening a new dialog closes the previous one.
 */
package com.pelrafen.taolock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

/**
 * 简单的对话框: 提示、确认、显示图片; 同一时间只保留一个, 由 dismisss() 关闭
 */
public class MyAlertDialog {
	private static AlertDialog dialog;

	/**
	 * 只有"确定"按钮的提示框
	 */
	public static void alert(Context context, String msg) {
		dismisss();
		dialog = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show();
	}

	/**
	 * 确认框: 点"确定"调用 okListener (对话框不自动关闭, 由调用者 dismisss()), 点"取消"关闭
	 */
	public static void confirm(Context context, String msg, View.OnClickListener okListener) {
		dismisss();
		dialog = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", null)
				.show();
		// Replacing the button's listener after show removes its built-in close-on-click, so the
		// dialog stays open until the caller dismisses it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
	}

	/**
	 * 显示一张网络图片(如二维码), 点击图片关闭
	 */
	public static void showImage(Context context, String url) {
		dismisss();
		ImageView imageView = ViewFactory.getImageView(context, url);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		// Tapping the image closes the dialog through the same path as the other dialogs, which
		// also clears the static field.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismisss();
			}
		});
		dialog = new AlertDialog.Builder(context).setView(imageView).show();
	}

	public static void dismisss() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// 所属的 Activity 已经关闭
			}
			// Cleared even when dismiss threw, so the next call does not try again on a dialog
			// whose window is gone.
			dialog = null;
		}
	}
}
