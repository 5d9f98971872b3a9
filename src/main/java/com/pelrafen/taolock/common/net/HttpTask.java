package com.pelrafen.taolock.common.net;

import com.pelrafen.taolock.utils.connectWeb;

import java.util.Map;

/**
 * 同步的 HTTP 请求 (在后台线程里调用): 表单 POST 到 api 主机 + url, 会话 cookie 同 connectWeb, 返回响应内容.
 */
public class HttpTask {

	/**
	 * url 为接口名 (如 "Api_Goods_Goods/GetList"). 网络错误或非 2xx 时抛出 IOException.
	 */
	public String getRequestbyPOST(String url, Map<String, ?> map) throws Exception {
		return connectWeb.request(url, map, 1);
	}
}
