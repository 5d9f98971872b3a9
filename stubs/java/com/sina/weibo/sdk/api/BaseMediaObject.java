package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's media-object base: what WeiboMultiMessage.mediaObject holds
 * (WebpageObject, MusicObject, VoiceObject).
 */
public abstract class BaseMediaObject {
}
