package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's music object (SinaWeibo only passes it through).
 */
public class MusicObject extends BaseMediaObject {
}
