/*
 * Adds overlay views to the activity's content FrameLayout, so the constructor must run after
 * setContentView. The new views are added last, so they draw above the existing layout.
 * refreshIconInfo rebuilds the status text from the telephony, connectivity and battery services,
 * and returns at once when no status text was created. The constructor calls it once, so the text
 * is filled before the first periodic refresh.
 */
package com.valriren.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrafen.taolock.widget.PopupQuery;

/**
 * 锁屏界面顶部: isLockInfo 时显示一行状态 (运营商、网络、电量), isLockInfoHide 时隐藏系统状态栏
 * (全屏), isLockQuery 时右上角显示搜索按钮, 点击弹出 PopupQuery。视图都在代码里建, 叠加在
 * 锁屏布局之上。
 */
public class Activity_Lock_Icon_Info {
	private Activity mActivity;
	private FrameLayout mRoot;
	private TextView txtInfo;
	private PopupQuery popupQuery;

	public Activity_Lock_Icon_Info(Activity activity, boolean isLockInfo, boolean isLockInfoHide, boolean isLockQuery) {
		mActivity = activity;
		mRoot = (FrameLayout) activity.findViewById(android.R.id.content);
		// 8dp in pixels. At a density of 2.0 this gives 16, and the status text's vertical padding
		// is half that, 8.
		int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);

		if (isLockInfoHide) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (isLockInfo) {
			txtInfo = new TextView(activity);
			txtInfo.setTextColor(Color.WHITE);
			txtInfo.setTextSize(12);
			txtInfo.setPadding(pad, pad / 2, pad, pad / 2);
			mRoot.addView(txtInfo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		}
		if (isLockQuery) {
			ImageView btnQuery = new ImageView(activity);
			btnQuery.setImageResource(android.R.drawable.ic_menu_search);
			btnQuery.setPadding(pad, pad, pad, pad);
			btnQuery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is created on the first tap and reused after that. It is anchored
					// to the top of the content root, and openInput is called only after it is
					// shown.
					if (popupQuery == null) {
						popupQuery = new PopupQuery(mActivity, null, false);
					}
					popupQuery.showAtLocation(mRoot, Gravity.TOP, 0, 0);
					popupQuery.openInput();
				}
			});
			mRoot.addView(btnQuery, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		refreshIconInfo();
	}

	/**
	 * 刷新状态行, 例如 "中国移动  WIFI  电量 85%"。每秒由 Activity_Lock 调用。
	 */
	public void refreshIconInfo() {
		if (txtInfo == null)
			return;
		StringBuilder sb = new StringBuilder();
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator part is left out when the telephony service is missing or reports an empty
		// name.
		String operator = tm == null ? null : tm.getNetworkOperatorName();
		if (operator != null && operator.length() > 0) {
			sb.append(operator).append("  ");
		}
		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			sb.append("无网络");
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			sb.append("WIFI");
		} else {
			String sub = info.getSubtypeName();
			// A mobile connection shows its subtype name, or the type name when the subtype is
			// empty.
			sb.append(sub != null && sub.length() > 0 ? sub : info.getTypeName());
		}
		// 电量来自粘性广播, 不用注册接收者
		Intent battery = mActivity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (level >= 0 && scale > 0) {
				// Uses integer division: level 17 on scale 20 gives 85%. A missing level (-1) or a
				// zero scale leaves the battery part out.
				sb.append("  电量 ").append(level * 100 / scale).append("%");
			}
		}
		txtInfo.setText(sb.toString());
	}
}
