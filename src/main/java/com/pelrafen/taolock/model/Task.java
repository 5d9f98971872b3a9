/*
 * Task list item with ten read-only string fields, id and gold included. When parsed as a whole
 * response, its items sit inside a ListPage; flag is the kind of value MyToos.ShowIntegral_wall
 * matches by substring.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 任务列表的一项; 作为整页解析时 getData() 是分页的任务列表.
 */
public class Task extends Entity<ListPage<ArrayList<Task>>> {
	private String id;
	private String name;
	private String subtitle;
	private String desc;
	private String cover;
	private String gold;
	private String url;
	private String type;
	private String platform_id;
	private String flag;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDesc() {
		return desc;
	}

	public String getCover() {
		return cover;
	}

	public String getGold() {
		return gold;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public String getFlag() {
		return flag;
	}
}
