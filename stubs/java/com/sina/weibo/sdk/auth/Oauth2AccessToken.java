package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token: the token string.
 */
public class Oauth2AccessToken {
	private String token;

	public Oauth2AccessToken() {
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
