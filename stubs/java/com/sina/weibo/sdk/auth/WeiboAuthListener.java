package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in callback (SinaWeibo only passes it through).
 */
public interface WeiboAuthListener {
}
