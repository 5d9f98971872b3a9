package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's voice/video object (SinaWeibo only passes it through).
 */
public class VoiceObject extends BaseMediaObject {
}
