/*
 * Invite summary. Its data is a second MyShare carrying the gold earned, the invite count, the
 * invite code, and the share title, text, cover, link and QR image address, all read-only.
 */
package com.pelrafen.taolock.model;

/**
 * 我的邀请 (Api_User_Invite/Invite): 邀请所得金币, 邀请人数, 邀请码及分享内容.
 */
public class MyShare extends Entity<MyShare> {
	private int total_gold;
	private int count;
	private String invite_code;
	private String title;
	private String desc;
	private String cover;
	private String invite_url;
	private String qr_code;

	public int getTotal_gold() {
		return total_gold;
	}

	public int getCount() {
		return count;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getCover() {
		return cover;
	}

	public String getInvite_url() {
		return invite_url;
	}

	public String getQr_code() {
		return qr_code;
	}
}
