package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's share message: a text, an image and one media object.
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
