/*
 * Unread push item with id, title, text, link and type strings. As a whole response it nests the
 * items two levels deep, inside a ListPage.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 一条未读推送; 整个返回按本类解析时 getData().getData() 是推送列表.
 */
public class PushData extends Entity<ListPage<ArrayList<PushData>>> {
	private String id;
	private String title;
	private String desc;
	private String url;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}
}
