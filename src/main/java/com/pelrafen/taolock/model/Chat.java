package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 意见反馈的一条消息, type "0" 用户 / "1" 客服, addtime 为秒级时间戳; 作为整页解析时 getData() 是分页列表.
 */
public class Chat extends Entity<ListPage<ArrayList<Chat>>> {
	private String type;
	private String content;
	private String addtime;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getAddtime() {
		return addtime;
	}
}
