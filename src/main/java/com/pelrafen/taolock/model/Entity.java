/*
 * Generic response envelope: subclasses fix T to the shape of data, and status, msg and data are
 * read-only.
 */
package com.pelrafen.taolock.model;

/**
 * 接口返回的统一格式 {"status":1|0,"msg":"...","data":...}, status 为 1 表示成功.
 */
public class Entity<T> {
	private int status;
	private String msg;
	private T data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
