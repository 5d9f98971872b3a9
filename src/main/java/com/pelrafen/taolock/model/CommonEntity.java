package com.pelrafen.taolock.model;

/**
 * 只关心 status / msg 的接口返回.
 */
public class CommonEntity extends Entity<Object> {
}
