package com.pelrafen.taolock.widget;

/**
 * 轮播广告的一项: 图片地址 url 和说明文字 content (BannerViewPager 使用)。
 */
public class BannerADInfo {
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
