/*
 * Sends HTTP requests to the app's API server and hands parsed JSON to callbacks. RequestUrl
 * starts a new thread for each call to run the blocking request(), then posts net_success or
 * net_error to the main looper, so callbacks can touch views. request() URL-encodes the map into a
 * form, then appends it to the URL for GET or writes it as the body for POST. It sends the stored
 * cookie and replaces it whenever the response carries Set-Cookie headers. getHost is read on
 * every request, so a change to api_host applies to the next call.
 */
package com.pelrafen.taolock.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 访问服务器接口: 请求在后台线程进行, 返回的 JSON 在主线程交给 network_Receiver.
 * 地址 = api 主机 (属性 api_host, 未设置时为正式地址) + 接口名; 服务器 Set-Cookie 给的会话以 "k=v;" 保存在属性 cookie 里, 每次请求带回.
 */
public class connectWeb {
	private static final String DEFAULT_HOST = "http://api.app-portal.example/";
	private static connectWeb instance;
	/**
	 * Bound to the main looper, so work posted from the worker threads runs on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public static connectWeb getInstance() {
		if (instance == null) {
			instance = new connectWeb();
		}
		return instance;
	}

	/* 请求结果回调 (主线程) */
	public static abstract class network_Receiver {
		public abstract void net_success(JSONObject jdata);

		public abstract void net_error();
	}

	public static String getHost() {
		String host = MyToos.getInstance().getProperty("api_host");
		// The api name is appended with no separator, so a configured host needs its own trailing
		// slash.
		return (host == null || host.length() == 0) ? DEFAULT_HOST : host;
	}

	public void postUrl(network_Receiver r, String api, Map<String, ?> map) {
		RequestUrl(r, api, map, 1);
	}

	public void getUrl(network_Receiver r, String api) {
		RequestUrl(r, api, null, 0);
	}

	/**
	 * method 0 GET (参数放在地址后), 1 POST (表单). 网络错误或返回的不是 JSON 时调用 net_error().
	 */
	public void RequestUrl(final network_Receiver r, final String api, final Map<String, ?> map, final int method) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					// Every failure leaves json null and becomes net_error: an IOException, an
					// error status thrown from getInputStream, or a body that is not a JSON
					// object.
					json = new JSONObject(request(api, map, method));
				} catch (Exception e) {
					Log.e("connectWeb", api + " " + e);
				}
				final JSONObject result = json;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null)
							r.net_error();
						else
							r.net_success(result);
					}
				});
			}
		}).start();
	}

	/**
	 * 同步请求, 返回响应内容; 带上保存的 cookie, 服务器有 Set-Cookie 时替换保存的 cookie.
	 */
	public static String request(String api, Map<String, ?> map, int method) throws IOException {
		StringBuilder form = new StringBuilder();
		if (map != null) {
			for (Map.Entry<String, ?> e : map.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				// Null values are sent as empty strings; for example {a=1, b=null} becomes
				// "a=1&b=".
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
			}
		}
		String url = getHost() + api;
		if (method == 0 && form.length() > 0)
			url += (url.contains("?") ? "&" : "?") + form;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			String cookie = MyToos.getInstance().getProperty("cookie");
			if (cookie != null && cookie.length() > 0)
				conn.setRequestProperty("Cookie", cookie);
			if (method == 1) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				body.write(buf, 0, n);
			in.close();
			// 保存会话 cookie (头名大小写不定)
			StringBuilder newCookie = new StringBuilder();
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
					for (String c : h.getValue()) {
						// Only the name=value part before the first ';' of each header is kept, so
						// "sid=abc; Path=/" is stored as "sid=abc;".
						newCookie.append(c.split(";")[0].trim()).append(';');
					}
				}
			}
			// A response without Set-Cookie leaves the saved cookie unchanged.
			if (newCookie.length() > 0)
				MyToos.getInstance().setProperty("cookie", newCookie.toString());
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
