package com.pelrafen.taolock.common.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;

import java.util.Map;

/**
 * 用 AsyncHttpClient 异步 POST 到 api 主机 + 接口名 (主机同 connectWeb), 带上保存的会话 cookie.
 * 每次一个新的 client: 同一个 client 的并发请求共用一个 HttpContext, 会拿到别的请求已释放的连接.
 */
public class ApiClient {

	public static void call(String api, Map<String, Object> map, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		if (map != null) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		AsyncHttpClient client = new AsyncHttpClient();
		String cookie = MyToos.getInstance().getProperty("cookie");
		if (cookie != null && cookie.length() > 0)
			client.addHeader("Cookie", cookie);
		client.post(connectWeb.getHost() + api, params, handler);
	}
}
