package com.valriren.download;

import java.io.File;

public  interface DownloadListener {
	/**
	 * 进入下载状态
	 * @param fileByteSize  将要下载文件的大小
	 */
	public void onStart(int fileByteSize);
	public void onPause();
	public void onResume();
	/**
	 * 已经下载到DownByte字节
	 * @param receivedBytes    下载到的字节
	 */
	public void onProgress(int receivedBytes);
	public void onSuccess(File outputFile);
	public void onFail();
	/**
	 * 取消下载
	 */
	public void onCancel();
}
