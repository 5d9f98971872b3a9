package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text object (SinaWeibo only passes it through).
 */
public class TextObject {
}
