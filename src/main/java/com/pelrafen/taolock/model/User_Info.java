/*
 * User profile and, as an Entity of itself, the full response whose data is a second User_Info.
 * After parsing, only nickname, avatar, gender, birthday and cookie can be changed; every other
 * field is read-only.
 */
package com.pelrafen.taolock.model;

/**
 * 用户信息 (Api_User_User/Get, 登录返回). data 里是同样的字段, cookie 由本地保存的会话填入.
 */
public class User_Info extends Entity<User_Info> {
	private String id;
	private String nickname;
	private String mobile;
	private String avatar;
	private String gold;
	private String yesterday_income;
	private String gender;
	private String birthday;// 秒级时间戳
	private String invite_code;
	private String cookie;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGold() {
		return gold;
	}

	public String getYesterday_income() {
		return yesterday_income;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
