/*
 * Runs downloads on DownloadThread tasks: addDownTask wraps the caller's listener and queues a new
 * thread, and StartTask starts the next queued thread only while the running count is below
 * TaskMaxNum (2). The wrapper's onSuccess, onFail and onCancel decrement the count, remove the
 * task from downruningMap and call StartTask again, so an ending task pulls the next one from the
 * queue. When the queue is empty and no task is in the map, the service stops itself. onCreate
 * sets the static instance through which DownloadManage finds the service.
 */
package com.valriren.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadService extends Service {
	//单例
	private static DownloadService instance = null;
	//任务队列
	Queue<DownloadThread> downloader = new LinkedList<DownloadThread>();
	//正在下载的任务hashmap
	Map<String,DownloadThread> downruningMap = new ConcurrentHashMap<String,DownloadThread>();
    private Lock lock = new ReentrantLock();
	private int TaskMaxNum = 2;
	private int CuureTaskNum = 0;
	public static DownloadService getInstance(){
		return instance;
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Download", "service.........onCreate");
		instance = this;
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	/**
	 * 开启任务
	 * 
	 * @param downloadUrl
	 * 
	 * @param filePath
	 * 
	 * @param fileName
	 * 
	 * @param downloadListener
	 */
	public void addDownTask(String downloadUrl, String filePath, String fileName,
			DownloadListener downloadListener){
		final DownloadListener dListener = downloadListener;
		DownloadListener dl = new DownloadListener() {
			@Override
			public void onSuccess(File outputFile) {
				lock.lock();
				CuureTaskNum--;
				// outputFile was created from the task's fileName when one is given, so this key
				// matches the one put in StartTask.
				downruningMap.remove(outputFile.getName());
				lock.unlock();
				// The rename happens after the lock is released, so the caller's onSuccess and
				// StartTask run outside it.
				File newapkFile = new File(outputFile.getAbsolutePath()+".apk");
				outputFile.renameTo(newapkFile);
				if (dListener != null) dListener.onSuccess(newapkFile);
				StartTask();
			}
			@Override
			public void onStart(int fileByteSize) {
				if (dListener != null) dListener.onStart(fileByteSize);
			}
			@Override
			public void onResume() {
				if (dListener != null) dListener.onResume();
			}
			
			@Override
			public void onProgress(int receivedBytes) {
				if (dListener != null) dListener.onProgress(receivedBytes);
			}
			@Override
			public void onPause() {
				if (dListener != null) dListener.onPause();
			}
			@Override
			public void onFail() {
				// onFail and onCancel notify the caller before freeing the slot, the reverse of
				// onSuccess.
				if (dListener != null) dListener.onFail();
				lock.lock();
				CuureTaskNum--;
				downruningMap.remove(fileName);
				lock.unlock();
				StartTask();
			}
			@Override
			public void onCancel() {
				if (dListener != null) dListener.onCancel();
				lock.lock();
				CuureTaskNum--;
				downruningMap.remove(fileName);
				lock.unlock();
				StartTask();
			}
		};
		lock.lock();
		downloader.offer(new DownloadThread(downloadUrl, filePath, fileName, dl));
		lock.unlock();
		StartTask();
	}
	public void StartTask()
	{
	       lock.lock(); // 队列、计数和 downruningMap 由下载线程和调用线程共用
	       // Starts at most one thread per call; e.g. with two running, a third queued task waits
	       // until a wrapper callback decrements the count and calls StartTask.
	       if(TaskMaxNum  > CuureTaskNum)
			{
				DownloadThread dThread = downloader.poll();
				if(dThread == null)
				{
					if(downruningMap.size() <= 0)
					{
						stopSelf();
					}
				}else
				{
					dThread.start();
					// The map entry and the counter change under the same lock, so the callbacks
					// see them consistent.
					downruningMap.put(dThread.fileName,dThread);
					CuureTaskNum++;
				}
			}
	       lock.unlock();
	}//检测下载任务队列是否有文件

	public boolean isDownIng(String Md5FileUrl)
	{
		Set<Entry<String, DownloadThread>>  en =	downruningMap.entrySet() ;
		Iterator<Entry<String, DownloadThread>> iter = en.iterator();
		while(iter.hasNext()){
			Map.Entry<String,DownloadThread> entry = iter.next();
			String downf = entry.getKey();
			if(downf.equals(Md5FileUrl))
			{
				return true;
			}
		}
		return false;
	}
	public double downloadProgress(String Md5FileUrl)
	{
		DownloadThread thread = null;
		Set<Entry<String, DownloadThread>>  en =	downruningMap.entrySet() ;
		Iterator<Entry<String, DownloadThread>> iter = en.iterator();
		while(iter.hasNext()){
			Map.Entry<String,DownloadThread> entry = iter.next();
			String downf = entry.getKey();
			if(downf.equals(Md5FileUrl))
			{
				thread = entry.getValue();
				break;
			}
		}
		// A name not among running tasks reports 100, so a finished, failed or not-yet-started
		// download reads as 100.
		return thread == null ? 100:thread.myProgress;
	}//计算下载进度
	
	/**
	 * State codes stored in DownloadThread.Flag_Down_State.
	 */
	static final int Flag_Fail = -1;
	static final int Flag_Init = 0;
	static final int Flag_Down = 1;
	static final int Flag_Pause = 2;
    static final int Flag_Done = 3;

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("DownloadService", "service...........onDestroy");
	}

}
