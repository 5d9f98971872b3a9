package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base: what the app sends to WeChat (SendMessageToWX.Req)
 * and what WeChat hands to IWXAPIEventHandler.onReq.
 */
public class BaseReq {
	public String transaction;
}
