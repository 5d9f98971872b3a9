/*
 * Front end to DownloadService: the singleton takes the running service as its context and creates
 * a "download" directory through MyToos. Each public download overload, directly or through
 * another, reaches the private four-argument download, which queues the task on DownloadService.
 * When no file name is given, the name becomes the MD5 of the URL, and an existing "<md5>.apk"
 * counts as already downloaded, so the listener gets onSuccess at once without a network call.
 * download_APK adds a listener that checks the downloaded package's version before opening the
 * installer.
 */
package com.valriren.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelrafen.taolock.utils.MyToos;

import java.io.File;

public class DownloadManage {

	/**
	 *  真正的下载管理
	 */
	private static Context mContext;
	public static DownloadManage Instance;
	/**
	 * mContext is static, so once set it stays set; if the service is not running yet, both
	 * mContext and sPath stay null.
	 */
	public DownloadManage() {
		if (DownloadService.getInstance() != null) {
			mContext = DownloadService.getInstance();
			sPath = MyToos.getInstance(mContext).getDirPath("download");
			File file = new File(sPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}	}
	/**
	 * 得到下载单例
	 * @return
	 */
	public static DownloadManage getInstance() {
		if (Instance == null) {
			Instance = new DownloadManage();
		}
		// If the service was not running, the instance just built has no context, so it is dropped
		// and null is returned; the next call tries again.
		if (mContext == null) {
			Instance = null;
			return null;
		}
		return Instance;
	}

	private String sPath;
	public void setPath(String fpath) {
		this.sPath = fpath;
	}
	/**
	 * 下载该文件
	 * @param aurl  文件地址
	 */
	public void download(String aurl) {
		download(aurl, null, null,0);
	}
	public void download_APK(final String aurl,final Context appContext) {
		DownloadListener mydowndListener = new DownloadListener() {
			@Override
			public void onSuccess(File outputFile) {
				PackageManager pm = appContext.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(
						outputFile.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				// The file reaches the installer only when its versionCode is above getCodeVer();
				// an unparsable archive (info null) or one that is not newer, e.g. 12 against 12,
				// is deleted.
				if(info == null || info.versionCode <= MyToos.getInstance().getCodeVer())
				{
					outputFile.delete();
					return;
				}
				Intent intent = new Intent();  
				// 执行动作
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction(Intent.ACTION_VIEW);
				// 执行的数据类型
				intent.setDataAndType(Uri.fromFile(outputFile),  
						"application/vnd.android.package-archive");  
				appContext.startActivity(intent);  
			}
			@Override
			public void onStart(int fileByteSize) {
			}
			@Override
			public void onResume() {
			}  
			@Override
			public void onProgress(int receivedBytes) {
			}
			@Override
			public void onPause() {
			}
			@Override
			public void onFail() {
			}
			@Override
			public void onCancel() {
			}
		};
		// sfile is null here, so the name is the MD5 of the URL and a cached "<md5>.apk" goes
		// straight to onSuccess.
		download(aurl, null,mydowndListener);
	}
	public void download(String aurl, DownloadListener downdListener) {
		download(aurl,null, downdListener,0);
	}
	/**
	 * 下载该文件
	 * @param aurl  文件地址
	 * @param sfile 本地存储文件名
	 */
	public void download(String aurl, String sfile) {
		download(aurl, sfile,null,0);
	}
	/**
	 * 下载该文件
	 * @param aurl  文件地址
	 * @param sfile 本地存储文件名
	 * @param downdListener  下载监听对象
	 */
	public void download(String aurl, String sfile,DownloadListener downdListener) {
		download(aurl, sfile,downdListener,0);
	}

	/**
	 * 是否有效的下载时候完成了
	 * @param aurl
	 * @return
	 */
	public boolean Is_Complatedownload(String aurl)
	{
			// Uses the same naming as the private download with a null file name.
			String sfile = MyToos.Md5(aurl);
			File f = new File(sPath, sfile + ".apk");
			return f.exists();
	}
	/**
	 * 下载文件
	 * @param aurl 网络地址
	 * @param sfile 文件名
	 * @param dListener
	 */
	private void download(String aurl, String sfile,DownloadListener dListener,int Super) {
		if(aurl == null)
		{
			return;
		}
		if(sfile == null)
		{
			// The ".apk" suffix is added by DownloadService's onSuccess wrapper after the
			// transfer, so a file still being written is stored without it and is not taken as
			// complete.
			sfile = MyToos.Md5(aurl);
			File f = new File(sPath, sfile + ".apk");
			if (f.exists()) 
			{
				if (dListener != null) {
					dListener.onSuccess(f);
				}
				return;
			}
		}
		// If the service is not running, the request is dropped and no listener callback fires.
		if(DownloadService.getInstance() != null)
		{
			DownloadService d = DownloadService.getInstance();
			if (d != null) {
				d.addDownTask(aurl, sPath, sfile, dListener);
			}
		}
	}

}
