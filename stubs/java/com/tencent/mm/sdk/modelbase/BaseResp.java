package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base: the result code WeChat returns, and the kind of
 * request it answers (getType: 1 SendAuth, 2 SendMessageToWX).
 */
public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}
