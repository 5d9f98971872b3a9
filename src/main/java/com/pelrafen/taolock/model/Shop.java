/*
 * Goods list item: name, link and cover, a gold value as a string, a sold count as an int, and a
 * list of tags that each pair a label with a colour. The same class also serves as the paged
 * response.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 商品列表的一项 (带颜色标签); 作为整页解析时 getData() 是分页的商品列表.
 */
public class Shop extends Entity<ListPage<ArrayList<Shop>>> {
	private String name;
	private String url;
	private String cover;
	private String gold;
	private int sold;
	private ArrayList<tag> tag;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getCover() {
		return cover;
	}

	public String getGold() {
		return gold;
	}

	public int getSold() {
		return sold;
	}

	public ArrayList<tag> getTag() {
		return tag;
	}

	/* 商品标签: 文字及背景色 (#RRGGBB) */
	public static class tag {
		private String name;
		private String color;

		public String getName() {
			return name;
		}

		public String getColor() {
			return color;
		}
	}
}
