package com.android.xkeuops.listener;

/**
 * Stand-in for the xkeuops SDK's dialog listener, called by DialogCloseNotifier.
 */
public interface IDialogListener {
	void onDialogClose();
}
