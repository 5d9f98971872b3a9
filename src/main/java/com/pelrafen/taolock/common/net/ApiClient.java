package com.pelrafen.taolock.common.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;

import java.util.Map;

/**
 * 用 AsyncHttpClient 异步 POST 到 api 主机 + 接口名 (主机同 connectWeb), 带上保存的会话 cookie.
 */
public class ApiClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void call(String api, Map<String, Object> map, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		if (map != null) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		String cookie = MyToos.getInstance().getProperty("cookie");
		if (cookie != null && cookie.length() > 0)
			client.addHeader("Cookie", cookie);
		else
			client.removeHeader("Cookie");
		client.post(connectWeb.getHost() + api, params, handler);
	}
}
