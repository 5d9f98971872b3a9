/*
 * Checks whether OneKey_Lock_Receiver is an active device admin. If it is, the screen locks at
 * once; if not, the system activation screen opens, and the screen locks only if activation
 * succeeded when that screen returns. The activity finishes on both paths.
 */
package com.valriren.lockonekey;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 一键锁屏: 已激活设备管理器 (OneKey_Lock_Receiver) 就立即锁屏, 否则先请求激活, 激活成功后锁屏。
 * 无界面, 做完即关闭。桌面快捷方式和从锁屏打开的搜索页返回时都会启动它。
 */
public class OneKey_Lock extends Activity {
	private static final int REQUEST_ADMIN = 1;
	private DevicePolicyManager dpm;
	private ComponentName admin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(this, OneKey_Lock_Receiver.class);
		// lockNow needs an active admin, so it is called only after isAdminActive returns true.
		if (dpm.isAdminActive(admin)) {
			dpm.lockNow();
			finish();
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活后才能使用一键锁屏");
			startActivityForResult(intent, REQUEST_ADMIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Admin state is checked again instead of resultCode, so declining activation just closes
		// the activity without locking.
		if (requestCode == REQUEST_ADMIN && dpm.isAdminActive(admin)) {
			dpm.lockNow();
		}
		finish();
	}
}
