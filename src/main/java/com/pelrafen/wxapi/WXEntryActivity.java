/*
 * Receives callbacks from the WeChat SDK: onCreate builds an IWXAPI and passes the launching
 * intent to handleIntent with this activity as the handler, which leads to onReq or onResp, and
 * onNewIntent does the same for a later intent. onResp shows a toast for the result code; for a
 * response of type 1 it casts to SendAuth.Resp and shows an error text when the returned code is
 * empty. onReq, onResp and onNewIntent each end in finish().
 */
package com.pelrafen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrafen.taolock.utils.MyToos;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    public IWXAPI wxApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The third argument is the SDK's checkSignature flag; wxApi is kept in a field because
		// onNewIntent reuses it, so onNewIntent relies on onCreate having run.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
		wxApi.handleIntent(getIntent(), this);
	}
 
	@Override
	public void onReq(BaseReq req) {
		finish();
	}
 
	/**
	 * 微信回调结果，提示后关闭页面
	 */
	@Override
	public void onResp(BaseResp resp) {
		String result = null;
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "发送成功";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				// Type 1 is taken as the login response; the cast to SendAuth.Resp relies on it.
				if (resp.getType() == 1) {//判断微信登陆回调类型否
			          String wxCode = ((SendAuth.Resp) resp).code;
			          if (wxCode.length() >0) {
							finish();
			      } else {
			    	  MyToos.getInstance().showText("微信返回错误");
			          }
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "发送取消";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发送被拒绝";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				result = "发送返回";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
		}
		
	}
 
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the launching
		// one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	    finish();
	}

}
