/*
 * One page of a paged list: the counts, plus this page's items in data, typed by T.
 */
package com.pelrafen.taolock.model;

/**
 * 分页数据 {"total":n,"totalPage":m,"data":[...]}.
 */
public class ListPage<T> {
	private int total;
	private int totalPage;
	private T data;

	public int getTotal() {
		return total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public T getData() {
		return data;
	}
}
