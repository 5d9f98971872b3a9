/*
 * Base for one-shot network jobs. execute runs the pre hook on the caller's thread, starts a new
 * thread for the network hook, then posts the outcome to the main looper. Subclasses fill the
 * three hooks and may set uiHandler to be told of failures.
 */
package com.pelrafen.taolock.common.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrafen.taolock.R;

/**
 * 类似 AsyncTask 的网络任务: execute(url) 后在主线程调用 handlePreExecute, 后台线程调用
 * handleNetworkProcess, 成功后回到主线程调用 handleResult. handleNetworkProcess 抛出异常 (网络错误等)
 * 时不调用 handleResult, 而是给 uiHandler 发消息 what = R.id.net_error, arg1 = 提示文字的资源 id.
 */
public abstract class NetAsyncTask {
	protected Handler uiHandler;
	protected HttpTask httptask = new HttpTask();
	protected int dialogId;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setDialogId(int id) {
		dialogId = id;
	}

	protected abstract void handlePreExecute();

	protected abstract String handleNetworkProcess(String... params) throws Exception;

	protected abstract void handleResult();

	public void execute(final String... params) {
		handlePreExecute();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The value returned by handleNetworkProcess is ignored. Only whether it threw
				// decides the outcome, so a subclass must keep its own result for handleResult to
				// use.
				boolean ok;
				try {
					handleNetworkProcess(params);
					ok = true;
				} catch (Exception e) {
					ok = false;
				}
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							handleResult();
						} else if (uiHandler != null) {
							Message msg = uiHandler.obtainMessage(R.id.net_error);
							msg.arg1 = R.string.net_error;
							uiHandler.sendMessage(msg);
						}
					}
				});
			}
		}).start();
	}
}
