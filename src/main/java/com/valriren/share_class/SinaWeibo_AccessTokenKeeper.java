/*
 * Reads the saved token string from the private "com_weibo_sdk_android" preferences into a new
 * Oauth2AccessToken on every call. Only the token string is set; all other fields keep their
 * defaults.
 */
package com.valriren.share_class;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 从 SharedPreferences 读出保存的新浪微博授权的 access_token (SinaWeibo 只用它)。
 * 没保存过时为空串。
 */
public class SinaWeibo_AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(pref.getString("access_token", ""));
        return token;
    }
}
