package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's share factory. The IWeiboShareAPI it makes talks to no Weibo app:
 * registerApp records the app key, sendRequest records the request and the token it came with.
 */
public class WeiboShareSDK {
	public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<SendMultiMessageToWeiboRequest>();
	public static final List<String> sentTokens = new ArrayList<String>();
	public static final List<String> registeredAppKeys = new ArrayList<String>();

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				registeredAppKeys.add(appKey);
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
					AuthInfo authInfo, String token, WeiboAuthListener listener) {
				sentRequests.add(request);
				sentTokens.add(token);
				return true;
			}
		};
	}
}
