package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's factory. The IWXAPI it makes talks to no WeChat app: it records the
 * registered app ids and the requests sent, and handleIntent decodes what a caller put in the
 * intent's extras (keys of this stand-in's own):
 * "resp_type" (int) 1 SendAuth / 2 SendMessageToWX (the answer's getType): a response, with
 * "resp_errcode" (int) and, for SendAuth, "resp_code" (the code), given to handler.onResp;
 * else "req_transaction" (WeChat asking the app): a request, given to handler.onReq.
 * Anything else returns false.
 */
public class WXAPIFactory {
	public static final List<String> registeredAppIds = new ArrayList<String>();
	public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppIds.add(id);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sentRequests.add(req);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle extras = intent == null ? null : intent.getExtras();
				if (extras == null) {
					return false;
				}
				BaseResp resp;
				switch (extras.getInt("resp_type", 0)) {
					case 1:
						SendAuth.Resp auth = new SendAuth.Resp();
						auth.code = extras.getString("resp_code");
						resp = auth;
						break;
					case 2:
						resp = new SendMessageToWX.Resp();
						break;
					default:
						if (!extras.containsKey("req_transaction")) {
							return false;
						}
						BaseReq req = new BaseReq();
						req.transaction = extras.getString("req_transaction");
						handler.onReq(req);
						return true;
				}
				resp.errCode = extras.getInt("resp_errcode");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
