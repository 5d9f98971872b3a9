/*
 * One row of gold history, with icon, name, time and amount all as strings. When the whole
 * response is parsed into this type, data is a ListPage whose own data is the row list.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 金币明细的一项; 作为整页解析时 getData() 是分页列表.
 */
public class Balance extends Entity<ListPage<ArrayList<Balance>>> {
	private String icon;
	private String name;
	private String addtime;
	private String gold;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getGold() {
		return gold;
	}
}
