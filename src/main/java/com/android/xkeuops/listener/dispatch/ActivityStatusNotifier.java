/*
 * Keeps one shared registry of activity-status listeners and tells each registered listener that
 * an activity is being destroyed. On the main thread the callback runs directly; from any other
 * thread it is posted to MainThreadExecutor. The list itself comes from the inherited
 * ListenerManager, and getInstance is the way to reach the shared instance.
 */
package com.android.xkeuops.listener.dispatch;

import com.android.xkeuops.listener.IActivityStatusChangeListener;
import com.android.xkeuops.listener.ListenerManager;
import com.android.xkeuops.thread.MainThreadExecutor;

import java.util.List;

/******************************************
 *组件：Activity状态通知服务
 ******************************************/
public class ActivityStatusNotifier extends ListenerManager
{
	private static ActivityStatusNotifier instance = null;

	ActivityStatusNotifier()
	{
		super();
	}

	/**
	 * Synchronized so two threads calling at once cannot each create their own instance.
	 */
	public synchronized static ActivityStatusNotifier getInstance()
	{
		if (instance == null) {
			instance = new ActivityStatusNotifier();
		}
		return instance;
	}

	/** * 通知Activity退出 * */
	public void notifyActivityDestroy()
	{
		try {
			List _notifierListeners = getListeners();
			if (null != _notifierListeners && _notifierListeners.size() > 0) {
				// Each listener has its own try, so a failed cast or a throwing callback skips
				// only that listener; the outer try swallows anything from fetching the list.
				for (int i = 0; i < _notifierListeners.size(); ++i) {
					try {
						final IActivityStatusChangeListener listener = (IActivityStatusChangeListener) _notifierListeners.get(i);
						if (null != listener) {
							//不在主线程时切换到主线程回调
							if (MainThreadExecutor.isMainThread()) {
								listener.onActivityDestroy();
							} else {
								MainThreadExecutor.getInstance().post(new ActivityDestroyTask(this, listener));
							}
						}
					} catch (Throwable e) {
					}
				}
			}
		} catch (Throwable e) {
		}
	}
}
