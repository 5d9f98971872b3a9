/*
 * Holds process-wide user and app-configuration state behind a lazily created singleton, and fills
 * it from two server calls. createUserInfo posts to the user endpoint and, when the status is 1,
 * keeps the parsed user with the locally stored cookie attached; setUserinfo attaches the same
 * cookie to a user supplied by callers. createAppInfo replaces the inner AppInfo and asks it to
 * fetch the init endpoint. Its BindData turns the response into banner, reward, interval and
 * goods-class arrays, and falls back to the cached JSON when the request fails. getAppInfo returns
 * null until createAppInfo has run.
 */
package com.pelrafen.taolock.activity;

import android.app.Application;

import com.pelrafen.taolock.common.net.HttpTask;
import com.pelrafen.taolock.model.AppInit_data;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/* 统一调用 全 局 变 量 */
public class Data_Share extends Application {
    private static Data_Share dShare;
    /* 用户接口 */
    private User_Info userInfo;
    /* 系统接口 */
    private AppInfo appInfo;
    /**
     * Creates the shared instance on first use and returns that same instance on every later call.
     */
    public static Data_Share getdataShare() {
        if (dShare == null) {
            dShare = new Data_Share();
        }
        return dShare;
    }
    private HttpTask httptask; // 异步任务
    public Data_Share() {
        if (httptask == null) {
            httptask = new HttpTask();
        }
    }
    /**
     * 创建用户信息
     */
    public void createUserInfo() {
        connectWeb.network_Receiver myReceiver = new connectWeb.network_Receiver() {
            @Override
            public void net_error() {
            }

            @Override
            public void net_success(JSONObject jdata) {
                CommonEntity entity = new Gson().fromJson(jdata.toString(), CommonEntity.class);
                // The response is parsed twice: first as a generic entity only to read the status,
                // then, only when the status is 1, as the full user model; any other status keeps
                // the previous userInfo.
                if (entity.getStatus() == 1) {
                    userInfo = new Gson().fromJson(jdata.toString(), User_Info.class);
                    // The cookie comes from local properties, not from the response, so the user
                    // data carries the locally stored session cookie.
                    userInfo.getData().setCookie(MyToos.getInstance().getProperty("cookie"));
                }
            }
        };

        connectWeb.getInstance().postUrl(myReceiver, "Api_User_User/Get", null);
    }
    /**
     * Returns the inner data object rather than the wrapper, and returns null while no user has
     * been loaded or after setUserinfo(null).
     */
    public User_Info getUserinfo() {
        if (userInfo == null) {
            return null;
        }
        return userInfo.getData();
    }

    public void setUserinfo(User_Info us) {
        userInfo = us;
        // A null argument clears the user; only a non-null user gets the cookie attached.
        if (userInfo != null) {
            userInfo.getData().setCookie(MyToos.getInstance().getProperty("cookie"));
        }
    }

    /**
     * 创建系统接口
     */
    public void createAppInfo(connectWeb.network_Receiver net_Recei) {
        // Each call discards the previous AppInfo, so its fields go back to their defaults until
        // the new request binds data.
        appInfo = new AppInfo();
        appInfo.getSystemInfo(net_Recei);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public class AppInfo {
        /* 系统公告 */
        public String Inform = "";
        /* 注册获取的金币 */
        public int RegisterRewards = 0;
        public int INVITEREWARDS = 0;

        public int PUSH_SLEEP = 0;
        public int LOCK_SLEEP = 0;
        public int LOCK_AWARD_SLEEP = 0;
        /* 首页显示的Banner 及 新闻通知 */
        public String Index_Banner[][];
        public String New_Banner[][];
        public String GOODS_CLASS[][];

        public AppInfo() {
        }


        public void getSystemInfo(final connectWeb.network_Receiver myRece) {
            connectWeb.network_Receiver myReceiver = new connectWeb.network_Receiver() {
                @Override
                public void net_error() {
                    // The caller hears of the failure before the cache is read, so its callback
                    // runs while the fields may still hold defaults.
                    if (myRece != null)
                        myRece.net_error();
                    // 网络失败时使用本地缓存的配置
                    String localjdate = MyToos.getInstance().getUserConfig("appinfo");
                    // Binds JSON cached by an earlier successful call; a missing or empty cache
                    // leaves the defaults, and a cache that fails to parse is ignored.
                    if (localjdate != null && localjdate.length() > 0) {
                        try {
                            JSONObject jdata = new JSONObject(localjdate);
                            BindData(jdata);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void net_success(JSONObject jdata) {
                    // Fields are bound and the raw JSON is cached before the caller's callback
                    // runs, so the caller sees filled fields and a later failed request can reuse
                    // this response.
                    BindData(jdata);
                    MyToos.getInstance().setUserConfig("appinfo", jdata.toString());
                    if (myRece != null)
                        myRece.net_success(jdata);
                }
            };
            connectWeb.getInstance().RequestUrl(myReceiver, "Api_Init/Init", null, 0);
        }


        /**
         * Writes into the outer appInfo field rather than into this object; createAppInfo assigns
         * appInfo before it sends the request, so both refer to the same instance. An exception at
         * any step ends binding there: fields assigned earlier keep their new values and later
         * ones stay unchanged.
         */
        public void BindData(JSONObject data) {
            try {
                // 解析BANNER信息
                AppInit_data appdata = new Gson().fromJson(data.toString(), AppInit_data.class);
                ArrayList<String> IndexBan = appdata.getData().getBANNER().getINDEX().getImage();
                // Row 0 holds each index as text and row 1 holds the image; for two images a and b
                // the result is {{"0","1"},{a,b}}.
                appInfo.Index_Banner = new String[2][IndexBan.size()];
                for (int i = 0; i < IndexBan.size(); i++) {
                    appInfo.Index_Banner[0][i] = Integer.toString(i);
                    appInfo.Index_Banner[1][i] = IndexBan.get(i);
                }
                ArrayList<String> NewBan = appdata.getData().getBANNER().getBULLETIN().getImage();

                appInfo.New_Banner = new String[2][NewBan.size()];
                for (int i = 0; i < NewBan.size(); i++) {
                    appInfo.New_Banner[0][i] = Integer.toString(i);
                    appInfo.New_Banner[1][i] = NewBan.get(i);
                }

                // 注册 邀请 编码
                appInfo.RegisterRewards = appdata.getData().getREGISTER_REWARDS();
                appInfo.INVITEREWARDS = appdata.getData().getINVITE_REWARDS();

                // 各个服务的时间
                appInfo.LOCK_SLEEP = appdata.getData().getLOCK_SLEEP() * 1000;
                appInfo.PUSH_SLEEP = appdata.getData().getPUSH_SLEEP() * 1000;
                appInfo.LOCK_AWARD_SLEEP = appdata.getData().getLOCK_AWARD_SLEEP() * 1000;

                MyToos.getInstance().setUserConfig("LOCK_SLEEP", String.valueOf(appInfo.LOCK_SLEEP));
                MyToos.getInstance().setUserConfig("PUSH_SLEEP", String.valueOf(appInfo.PUSH_SLEEP));
                MyToos.getInstance().setUserConfig("LOCK_AWARD_SLEEP", String.valueOf(appInfo.LOCK_AWARD_SLEEP));

                ArrayList<AppInit_data.GOODS_CLASS> goods = appdata.getData().getGOODS_CLASS();
                // Row 0 holds each class name and row 1 holds its flag, in the order the server
                // sent them.
                appInfo.GOODS_CLASS = new String[2][goods.size()];
                for (int i = 0; i < goods.size(); i++) {
                    appInfo.GOODS_CLASS[0][i] = goods.get(i).getName();
                    appInfo.GOODS_CLASS[1][i] = goods.get(i).getFlag();
                }
            } catch (Exception e) {
            }
        }
    }
}
