/*
 * Downloads one APK at a time on a DownloadThread and opens the system installer once the file is
 * complete. The static field exposes the running instance from onCreate until onDestroy, so other
 * code can call installApk later. The download goes to a .tmp name in the "download" directory and
 * is renamed only on success, so apkFile is set only for a complete file.
 */
package com.valriren.updateserver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.pelrafen.taolock.utils.MyToos;
import com.valriren.download.DownloadListener;
import com.valriren.download.DownloadThread;

import java.io.File;

/**
 * 新版 APK 下载服务。extras: Key_App_Name (保存的文件名), Key_Down_Url (下载地址)。
 * 先下载到 "文件名.tmp", 下完改名为文件名并弹出安装; 之后 installApk() 可再次安装。
 * getUpdateAppServer() 返回正在运行的服务 (未启动时为 null)。
 */
public class UpdateApp extends Service {
	private static UpdateApp updateAppServer;
	private DownloadThread downThread;
	/**
	 * Volatile so that installApk, called on another thread, sees the value the download thread
	 * sets.
	 */
	private volatile File apkFile; // 下载完成的文件, 未完成时为 null (下载线程写入)

	public static UpdateApp getUpdateAppServer() {
		return updateAppServer;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		updateAppServer = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 正在下载时忽略重复的请求
		if (intent != null && (downThread == null || !downThread.isAlive())) {
			String appName = intent.getStringExtra("Key_App_Name");
			String downUrl = intent.getStringExtra("Key_Down_Url");
			startDownload(appName, downUrl);
		}
		return START_NOT_STICKY;
	}

	private void startDownload(final String appName, String downUrl) {
		// Cleared so that installApk refuses the previous file while a new download runs.
		apkFile = null;
		String path = MyToos.getInstance(this).getDirPath("download");
		downThread = new DownloadThread(downUrl, path, appName + ".tmp", new DownloadListener() {
			@Override
			public void onSuccess(File outputFile) {
				File file = new File(outputFile.getParentFile(), appName);
				// Any existing file with the final name is deleted first, because the rename may
				// fail if the target exists. If the rename still fails, apkFile stays null and
				// nothing is installed.
				file.delete();
				if (outputFile.renameTo(file)) {
					apkFile = file;
					try {
						installApk();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail() {
				Log.e("UpdateApp", "下载失败");
				// Only a failure stops the service. After a success it keeps running, so
				// installApk stays reachable through getUpdateAppServer.
				stopSelf();
			}

			@Override
			public void onStart(int fileByteSize) {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onProgress(int receivedBytes) {
			}

			@Override
			public void onCancel() {
			}
		});
		downThread.start();
	}

	/**
	 * 打开系统安装界面。文件还没下载完整时抛出异常。
	 */
	public void installApk() throws Exception {
		if (apkFile == null || !apkFile.exists()) {
			throw new Exception("APK 还没有下载完成");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateAppServer = null;
	}
}
