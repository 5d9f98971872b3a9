/*
 * Keeps one shared registry of dialog listeners and tells each one that a dialog closed. On the
 * main thread the callback runs directly; from any other thread it is posted to
 * MainThreadExecutor. The listeners come from the inherited ListenerManager, reached through
 * getInstance.
 */
package com.android.xkeuops.listener.dispatch;

import com.android.xkeuops.listener.IDialogListener;
import com.android.xkeuops.listener.ListenerManager;
import com.android.xkeuops.thread.MainThreadExecutor;

import java.util.List;

/******************************************
 *组件：Dialog状态通知服务
 ******************************************/
public class DialogCloseNotifier extends ListenerManager
{
	private static DialogCloseNotifier instance = null;

	DialogCloseNotifier()
	{
		super();
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public synchronized static DialogCloseNotifier getInstance()
	{
		if (instance == null) {
			instance = new DialogCloseNotifier();
		}
		return instance;
	}

	/** * 通知Dialog关闭 * */
	public void notifyDialogClose()
	{
		try {
			List _notifierListeners = getListeners();
			if (null != _notifierListeners && _notifierListeners.size() > 0) {
				// The per-listener try means one bad entry or failing callback does not stop the
				// ones after it.
				for (int i = 0; i < _notifierListeners.size(); ++i) {
					try {
						final IDialogListener listener = (IDialogListener) _notifierListeners.get(i);
						if (null != listener) {
							//不在主线程时切换到主线程回调
							if (MainThreadExecutor.isMainThread()) {
								listener.onDialogClose();
							} else {
								MainThreadExecutor.getInstance().post(new DialogCloseTask(this, listener));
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
