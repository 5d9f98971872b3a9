package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token: uid, token, refresh token and expiry time.
 */
public class Oauth2AccessToken {
	private String uid;
	private String token;
	private String refreshToken;
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public String getToken() {
		return token;
	}
}
