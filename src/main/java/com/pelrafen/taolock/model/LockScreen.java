/*
 * Lock-screen ad item and, through its Entity parent, the whole ad response. Two values change
 * after parsing: setCover appends a width parameter to cover, and local_img is set once the image
 * is stored locally.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 一条锁屏广告 (Api_LockScreen/Gets); 整个返回按本类解析时 getData() 是广告列表.
 * local_img 是已下载到本地的封面 (file://...).
 */
public class LockScreen extends Entity<ArrayList<LockScreen>> {
	private String name;
	private String url;
	private String platform_id;
	private String task_id;
	private String times;
	private String type;
	private String gold;
	private String cover;
	private String local_img;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getTimes() {
		return times;
	}

	public String getType() {
		return type;
	}

	public String getGold() {
		return gold;
	}

	public String getCover() {
		return cover;
	}

	/**
	 * 把封面换成适合屏幕宽度的图片地址: 在原地址后加 width 参数, 如 ".../a.jpg?width=720".
	 * 宽度为空时不变.
	 */
	public void setCover(String widthHold) {
		// Example: cover "a.jpg?x=1" with "720" becomes "a.jpg?x=1&width=720". Each call appends
		// again rather than replacing, and a null cover or a null or empty width leaves it
		// unchanged.
		if (cover != null && widthHold != null && widthHold.length() > 0) {
			cover = cover + (cover.contains("?") ? "&" : "?") + "width=" + widthHold;
		}
	}

	public String getLocal_img() {
		return local_img;
	}

	public void setLocal_img(String local_img) {
		this.local_img = local_img;
	}
}
