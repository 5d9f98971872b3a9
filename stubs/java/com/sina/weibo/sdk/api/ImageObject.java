package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's image object (SinaWeibo only passes it through).
 */
public class ImageObject {
}
