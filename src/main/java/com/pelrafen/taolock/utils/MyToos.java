/*
 * Singleton utility shared across the app. Storage goes through two properties files in the
 * TaoLock folder on external storage; every get or set reloads the file, so it needs no Context.
 * Context-bound helpers use the application context captured by getInstance(Context), which must
 * have run before them. The loading dialog attaches to the Activity last recorded, either by
 * getInstance(Context) or by lifecycle callbacks registered once per Application. The other
 * helpers cover display size, package version, device info, cache size, shortcuts, service start
 * and time formatting.
 */
package com.pelrafen.taolock.utils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import cn.gm.tasklist.OpenIntegralWall;

import com.android.xkeuops.OWManager;
import com.bb.dd.BeiduoPlatform;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrafen.taolock.R;
import com.taosuopin.DevInit;
import com.valriren.lockonekey.OneKey_Lock;
import com.valriren.lockscreen.LockServer;
import com.valriren.pushserver.PushService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * 工具类(单例): 配置存储、提示、加载框、屏幕、版本、设备信息、缓存、快捷方式、积分墙等。
 * 配置与属性都存在外部存储 <sd>/TaoLock/ 下的文件里, 不需要 Context 也能读写。
 */
public class MyToos {
	/**
	 * Created lazily under the class lock by both getInstance overloads, so all callers share one
	 * object.
	 */
	private static MyToos instance;
	/* 应用级 Context */
	private Context mContext;
	/* 当前在前台的 Activity, 加载框显示在它上面 */
	private Activity mActivity;
	private Application mApp;
	private ProgressDialog mLoading;

	public static synchronized MyToos getInstance() {
		if (instance == null) {
			instance = new MyToos();
		}
		return instance;
	}

	public static synchronized MyToos getInstance(Context context) {
		MyToos t = getInstance();
		// The application context is kept when available, and a context whose
		// getApplicationContext returns null is kept as given.
		t.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// An Activity passed here becomes the loading-dialog target until the lifecycle callbacks
		// replace it.
		if (context instanceof Activity) {
			t.mActivity = (Activity) context;
		}
		t.watchActivity();
		return t;
	}

	public Context getAppContext() {
		return mContext;
	}

	// 记录前台 Activity (每个 Application 只注册一次)
	private void watchActivity() {
		// Returns early when the context is not an Application, or when callbacks are already
		// registered on this same Application, so repeated getInstance(Context) calls register
		// only once.
		if (!(mContext instanceof Application) || mApp == mContext) {
			return;
		}
		mApp = (Application) mContext;
		mApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) {
				// The most recently resumed Activity becomes the dialog target. It stays set while
				// paused or stopped, and is cleared only when that same Activity is destroyed.
				mActivity = a;
			}

			public void onActivityDestroyed(Activity a) {
				if (mActivity == a) {
					mActivity = null;
				}
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}
		});
	}

	/* ---------------- 存储 ---------------- */

	// 应用在外部存储上的根目录
	private static File getRootDir() {
		return new File(Environment.getExternalStorageDirectory(), "TaoLock");
	}

	/**
	 * 外部存储下的子目录(不存在则创建), 如 download、lock_image
	 */
	public String getDirPath(String name) {
		// Creates the folder and any missing parents, then returns its absolute path, e.g.
		// <sd>/TaoLock/download for "download".
		File dir = new File(getRootDir(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Returns an empty Properties when the file is missing or cannot be read, so every key then
	 * reads as "". Being synchronized on the class together with save, a load within this process
	 * never overlaps a write.
	 */
	private static synchronized Properties load(String fname) {
		Properties p = new Properties();
		File f = new File(getRootDir(), fname);
		if (f.exists()) {
			try {
				FileInputStream in = new FileInputStream(f);
				p.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	private static synchronized void save(String fname, String key, String value) {
		// Read-modify-write: the whole file is reloaded, one key is changed and every key is
		// written back. A null value is stored as empty, which get then reports the same as an
		// unset key.
		Properties p = load(fname);
		p.setProperty(key, value == null ? "" : value);
		File dir = getRootDir();
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fname));
			p.store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 未设置或为空时返回常量 "" (调用处用 =="" 判断)
	private static String get(String fname, String key) {
		String v = load(fname).getProperty(key);
		return v == null || v.length() == 0 ? "" : v;
	}

	/* 用户配置 <sd>/TaoLock/config.ini */
	public String getUserConfig(String key) {
		return get("config.ini", key);
	}

	public void setUserConfig(String key, String value) {
		save("config.ini", key, value);
	}

	/* 程序属性 <sd>/TaoLock/app.properties (cookie, api_host) */
	public String getProperty(String key) {
		return get("app.properties", key);
	}

	public void setProperty(String key, String value) {
		save("app.properties", key, value);
	}

	/* ---------------- 通用 ---------------- */

	// 小写32位MD5
	public static String Md5(String str) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// Each digest byte is masked to 0..255 and written as two hex digits, so the
				// 16-byte digest gives 32 characters; the byte -1, for example, becomes "ff".
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are standard on the platform, so this only turns the checked exception
			// into an unchecked one.
			throw new RuntimeException(e);
		}
	}

	public void showText(String text) {
		// Uses the stored application context, so it works without a visible Activity.
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示(isShow=true)或关闭加载框; 显示在当前前台的 Activity 上
	 */
	public void showloading(boolean isShow, String msg) {
		// Any earlier loading dialog is closed first, so at most one exists and showloading(false,
		// ...) simply closes it.
		if (mLoading != null) {
			try {
				mLoading.dismiss();
			} catch (Exception e) {
				// 所属的 Activity 已经关闭
			}
			mLoading = null;
		}
		// With no recorded Activity, or one that is finishing, nothing is shown even when isShow
		// is true.
		if (isShow && mActivity != null && !mActivity.isFinishing()) {
			mLoading = new ProgressDialog(mActivity);
			mLoading.setMessage(msg);
			mLoading.show();
		}
	}

	public DisplayMetrics getDisplayMetrics() {
		return mContext.getResources().getDisplayMetrics();
	}

	public int dip2px(float dpValue) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * getDisplayMetrics().density + 0.5f);
	}

	// 屏幕分辨率 "宽x高"
	public String getScreeSize() {
		DisplayMetrics dm = getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	// 锁屏图片的宽度档位: 480/720/1080 中不小于屏幕宽度的最小一档(最大1080)
	public String getScreeSize_hold() {
		int w = getDisplayMetrics().widthPixels;
		// Example: a 540-pixel-wide screen gets "720", and a 1440-wide screen gets "1080", the
		// highest step.
		int hold = w <= 480 ? 480 : (w <= 720 ? 720 : 1080);
		return String.valueOf(hold);
	}

	/* ---------------- 版本 ---------------- */

	private PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed, so the not-found case is only rethrown as
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	// versionCode
	public int getCodeVer() {
		return getPackageInfo().versionCode;
	}

	// versionName
	public String getVer() {
		return getPackageInfo().versionName;
	}

	public String getVersion() {
		return getVer();
	}

	// 显示用的版本 "V1.0"
	public String getVersionLab() {
		return "V" + getVer();
	}

	/* ---------------- 设备 ---------------- */

	public String getDeviceJSON() {
		// Builds a flat JSON object of device facts, where sdk and code_ver are numbers, wifi is a
		// boolean and the rest are strings.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("brand", Build.BRAND);
		map.put("model", Build.MODEL);
		map.put("os_ver", Build.VERSION.RELEASE);
		map.put("sdk", Build.VERSION.SDK_INT);
		map.put("screen", getScreeSize());
		map.put("android_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
		map.put("ver", getVer());
		map.put("code_ver", getCodeVer());
		map.put("wifi", is_Wifi(mContext));
		return new JSONObject(map).toString();
	}

	public boolean is_Wifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 是否安装了该包名的应用
	public boolean isAvilible(String packageName) {
		// Any exception, not only package-not-found, reports false.
		try {
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// APK 文件的包名, 无法解析时为 null
	public String getPackageName(File apk) {
		// getPackageArchiveInfo returns null for a file that cannot be parsed as an APK, and that
		// null is passed on.
		PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		return info == null ? null : info.packageName;
	}

	// 是否有来电或通话中
	public boolean getIsRinGinG() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Both ringing and off-hook count as true.
			return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		} catch (SecurityException e) {
			// 没有 READ_PHONE_STATE 权限
			return false;
		}
	}

	/* ---------------- 缓存 ---------------- */

	private static long getFileSize(File f) {
		// Recurses through folders adding up file lengths; a folder that cannot be listed adds 0.
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list) {
				size += getFileSize(c);
			}
		}
		return size;
	}

	// 下载目录的大小, 如 "0.00B"、"1.25MB"
	public String getCacheFileSize() {
		double size = getFileSize(new File(getDirPath("download")));
		String[] units = {"B", "KB", "MB", "GB"};
		int i = 0;
		// Divides by 1024 while the size is at least 1024 and larger units remain: 1310720 bytes
		// gives 1280 KB, then 1.25 MB, and anything past the GB step stays in GB.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		// Locale.US keeps the decimal separator a dot whatever the device locale.
		return String.format(Locale.US, "%.2f", size) + units[i];
	}

	// 删除目录里的所有文件(保留目录本身)
	public void ClearTemp(File dir) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		for (File f : list) {
			// Subfolders are emptied first because File.delete cannot remove a folder that still
			// has contents; the folder passed in is itself kept.
			if (f.isDirectory()) {
				ClearTemp(f);
			}
			f.delete();
		}
	}

	// 图片加载器: 内存 + 磁盘缓存
	public void configImageLoader() {
		// Images default to both memory and disk caching, decoded as RGB_565 at two bytes per
		// pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The memory cache is capped at 4 MB and the disk cache at 50 MB, with files named by MD5.
		// ImageLoader must be initialised this way before use.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 如果存在错误日志 <sd>/TaoLock/error.log, 上传到服务器, 成功后删除
	 */
	public void uploadErrorlog() {
		final File f = new File(getRootDir(), "error.log");
		if (!f.exists()) {
			return;
		}
		String content;
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] b = new byte[(int) f.length()];
			int n = 0;
			// Reads until the buffer, sized to the file, is full or the stream ends early, so n
			// counts only the bytes actually read.
			while (n < b.length) {
				int r = in.read(b, n, b.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			in.close();
			content = new String(b, 0, n, "UTF-8");
		} catch (Exception e) {
			// A read failure skips the upload and keeps the file for a later call.
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		connectWeb.getInstance().postUrl(new connectWeb.network_Receiver() {
			@Override
			public void net_success(JSONObject jdata) {
				// The log is deleted only when status is 1; any other reply, or a network error,
				// leaves it to be sent on a later call.
				if (jdata.optInt("status") == 1) {
					f.delete();
				}
			}

			@Override
			public void net_error() {
			}
		}, "Api_Log/Error", map);
	}

	/* ---------------- 界面小工具 ---------------- */

	public void setClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	// 文字加下划线
	public void setTextView_U(TextView tv) {
		// ORs in the underline flag so any paint flags already set stay in place.
		tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);
	}

	// 推荐人的邀请码(网页通过 setUserConfig("parent_code",..) 保存), 没有时为 ""
	public String getParent_code() {
		return getUserConfig("parent_code");
	}

	/* ---------------- 一键锁屏快捷方式 ---------------- */

	private Intent getLockIntent() {
		// Both shortcut methods build their target here, so removal names the same intent that
		// creation used.
		Intent intent = new Intent(mContext, OneKey_Lock.class);
		intent.setAction(Intent.ACTION_MAIN);
		return intent;
	}

	public void createLockICON() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键锁屏");
		// duplicate set to false asks the launcher not to add a second shortcut with this name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLockIntent());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(mContext, R.mipmap.logo));
		mContext.sendBroadcast(shortcut);
	}

	public void deleteLockICON() {
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键锁屏");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLockIntent());
		mContext.sendBroadcast(shortcut);
	}

	// 启动锁屏服务和推送服务
	public void StartLockServer() {
		// Both services are started on every call; startService on a service that is already
		// running delivers a new start instead of creating a second instance.
		mContext.startService(new Intent(mContext, LockServer.class));
		mContext.startService(new Intent(mContext, PushService.class));
	}

	/**
	 * 按任务的 flag 打开对应的积分墙: youmi 有米, beiduo 贝多, dianle 点乐, gangbeng 钢镚
	 */
	public void ShowIntegral_wall(Activity activity, String flag) {
		// Matching is a case-insensitive substring test, tried in the fixed order below, so a flag
		// that contains two keys opens the first one. A flag matching none opens nothing, and a
		// null flag throws.
		String f = flag.toLowerCase(Locale.US);
		if (f.contains("youmi")) {
			OWManager.getInstance(activity).show();
		} else if (f.contains("beiduo")) {
			BeiduoPlatform.show(activity);
		} else if (f.contains("dianle")) {
			DevInit.show(activity);
		} else if (f.contains("gangbeng")) {
			OpenIntegralWall.getInstance().show(activity);
		}
	}

	/* ---------------- 时间 ---------------- */

	/**
	 * unix 秒 -> "刚刚"、"x分钟前"、"x小时前"、"x天前", 30天以上显示日期
	 */
	public static String getStandardDate(String timeStr) {
		// timeStr must be decimal seconds, or NumberFormatException is thrown. Example: 5400
		// seconds ago passes the minute test, so 5400/3600 = 1 gives "1小时前". A future time gives a
		// negative difference and shows "刚刚".
		long t = Long.parseLong(timeStr);
		long diff = System.currentTimeMillis() / 1000 - t;
		if (diff < 60) {
			return "刚刚";
		}
		if (diff < 3600) {
			return diff / 60 + "分钟前";
		}
		if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		}
		if (diff < 30 * 24 * 3600) {
			return diff / (24 * 3600) + "天前";
		}
		// At 30 days or more the absolute date is shown, formatted in the device's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t * 1000));
	}

	/**
	 * 毫秒时长 -> "x天x小时x分x秒" (只从最大的非零单位开始), 如 1800000 -> "30分0秒"
	 */
	public static String getTimefull(long ms) {
		// Any sub-second remainder is dropped. Example: 90061000 ms gives s = 90061, which becomes
		// 1天1小时1分1秒. Once a larger unit applies, the smaller ones always show, so 3600000 ms gives
		// 1小时0分0秒.
		long s = ms / 1000;
		String r = s % 60 + "秒";
		if (s >= 60) {
			r = s / 60 % 60 + "分" + r;
		}
		if (s >= 3600) {
			r = s / 3600 % 24 + "小时" + r;
		}
		if (s >= 24 * 3600) {
			r = s / (24 * 3600) + "天" + r;
		}
		return r;
	}
}
