/*
 * Downloads one URL into filePath on its own thread with HttpURLConnection and reports each stage
 * through a DownloadListener. run connects, passes the Content-Length to onStart, and on HTTP 200
 * copies the body in 10 KB reads, sleeping 50 ms per outer pass and reporting the running byte
 * total plus a percentage in myProgress. pause, Taskresume and cancel set flags that the copy loop
 * polls on the download thread. Completion, cancellation, non-200 responses and I/O errors end in
 * onSuccess, onCancel or onFail, and Flag_Down_State follows DownloadService's Flag_ constants.
 */
package com.valriren.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public  class DownloadThread extends Thread {

	String urlStr;
	String filePath;
	String fileName;
	DownloadListener downloadListener;
	int Flag_Down_State;//下载状态------1,正在下载   0,准备下载  2暂停   -1 下载失败   3.下载完成
	private boolean isPause;//标记当前是否处于暂停状态(true,false)
	private boolean isCancel;// 标记是否取消下载
	/**
	 * Percentage with two decimals, read by DownloadService.downloadProgress; updated only when a
	 * listener is set.
	 */
	double myProgress = 0.0;
	/**
	 * @param url
	 *            网络地址
	 * @param filePath
	 *            本地存储目录
	 * @param fileName
	 *            本地存储文件名
	 * @param listener
	 *            下载过程的回调
   */
	public DownloadThread(String url, String filePath, String fileName,DownloadListener listener) {
		this.urlStr = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.downloadListener = listener;
		Flag_Down_State = DownloadService.Flag_Init;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection urlCon = (HttpURLConnection) new URL(urlStr)
			.openConnection();
			urlCon.setDoInput(true);
			urlCon.setRequestMethod("GET");
			urlCon.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=utf-8");
			urlCon.connect();
			// getContentLength gives -1 when the server sends no length, and that value reaches
			// onStart unchanged.
			int contentLen = urlCon.getContentLength();
			if (downloadListener != null) {
				downloadListener.onStart(contentLen);
			}
			Flag_Down_State = DownloadService.Flag_Down;
			if (urlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// urlCon.getURL() reflects any redirect followed; it matters only for the fallback
				// name when fileName is null.
				File file = getFile(urlCon.getURL().toString());// 从连接中获取文件
				BufferedInputStream bis = new BufferedInputStream(
						urlCon.getInputStream());
				BufferedOutputStream outputStream = new BufferedOutputStream(
						new FileOutputStream(file));
				byte data[] = new byte[10240]; // 缓冲字节
				int total = 0;
				
				outer:
				while (true) {
					// While paused, each outer pass calls onPause, sleeps 50 ms and enters the
					// inner loop, which jumps straight back, so onPause repeats about every 50 ms.
					if (isPause && downloadListener != null) {
						downloadListener.onPause();
					}
					if (isCancel) {
						if (downloadListener != null) {
							downloadListener.onCancel();
						}
						break;
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 连续读取，直到暂停、完成或取消; 流结束时读到的就是全部 (没有 Content-Length 时), 空的或不够 Content-Length 就是失败
					do {
						if (isPause) {
							continue outer;
						}
						int len = bis.read(data);
						if (len < 0) {
							// Example: with contentLen 1000, end of stream at 600 throws and ends
							// in onFail; with contentLen -1, end at 600 sets contentLen to 600,
							// writes nothing, and the check below completes the file.
							if (total == 0 || total < contentLen) {
								throw new IOException("stream ended at " + total + " of " + contentLen + " bytes");
							}
							contentLen = total;
							len = 0;
						}

						outputStream.write(data, 0, len);
						total += len;
						if (downloadListener != null) {
							downloadListener.onProgress(total);
							// total * 100.0 is a double, so the division keeps fractions; e.g. 512
							// of 2048 bytes gives 25.00.
							BigDecimal b = new BigDecimal(total * 100.0 / contentLen);
							myProgress = b.setScale(2, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
						}
						if (total == contentLen) {
							outputStream.flush();
							outputStream.close();
							// Set to null so the cleanup after the loop does not flush or close it
							// again.
							outputStream = null;
							Log.e("下载完成", urlStr);
							Flag_Down_State = DownloadService.Flag_Done;
							if (downloadListener != null) {
								downloadListener.onSuccess(file);
							}
							break outer;
						}
					} while (!isCancel);
					// Reached only when the inner loop exits because isCancel became true; the
					// partial file is then deleted.
					if (downloadListener != null) {
						downloadListener.onCancel();
					}
					file.delete();
					break;
				}
				bis.close();
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				return;
			}
			Log.e("DownloadThread", "ResponseCode:" + urlCon.getResponseCode() + ", msg:"
					+ urlCon.getResponseMessage());
			// A non-200 status ends in onFail, which in DownloadService frees the task's slot.
			Flag_Down_State = DownloadService.Flag_Fail;
			if (downloadListener != null) {
				downloadListener.onFail();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Flag_Down_State = DownloadService.Flag_Fail;
			if (downloadListener != null) {
				downloadListener.onFail();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Flag_Down_State = DownloadService.Flag_Fail;
			if (downloadListener != null) {
				downloadListener.onFail();
			}
		}

	}

	/**
	 * 获取本地文件
	 * 
	 * @param absUrl
	 * @return
	 */
	private File getFile(String absUrl) {
		String[] nameTemp = absUrl.split("/");
		String fName;
		if(fileName == null)
		{
			// With no fileName, the last path segment is used, e.g. ".../files/app.apk" gives
			// "app.apk".
			fName = nameTemp[nameTemp.length - 1];
		}else
		{
			fName = fileName;
		}
		File fPathdir = new File(filePath);
		if (!fPathdir.exists()) {
			fPathdir.mkdirs();
		}
		File file = new File(filePath, fName);
		try {
			if (!file.exists()) {
				// A creation failure is ignored here; opening the FileOutputStream in run then
				// throws an IOException and leads to onFail.
				file.createNewFile();
			}
		} catch (Exception e) {
		}
		return file;
	}

	public void pause() {
		isPause = true;
		return;
	}
	
	/**
	 * Clears both flags, so it also undoes a cancel the loop has not yet seen.
	 */
	public void Taskresume() {
		isPause = false;
		isCancel = false;
	    if (downloadListener != null) {
			downloadListener.onResume();
		}
		return;
	}

	/**
	 * 取消下载
	 */
	public void cancel() {
		isCancel = true;
		return;
	}
	public boolean isRuning()
	{
		// True only while the state is Flag_Down, which run sets after connecting and replaces
		// with Flag_Done on success or Flag_Fail on failure.
		return Flag_Down_State == DownloadService.Flag_Down ? true : false;
	}
	public int getDown_State()
	{
		return Flag_Down_State;
	}  

}
