package com.android.xkeuops.listener.dispatch;

import com.android.xkeuops.listener.IDialogListener;

/**
 * Stand-in for the xkeuops SDK's task that DialogCloseNotifier posts to the main thread: runs the
 * listener's onDialogClose there.
 */
public class DialogCloseTask implements Runnable {
	private final IDialogListener listener;

	public DialogCloseTask(DialogCloseNotifier notifier, IDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onDialogClose();
	}
}
