/*
 * Exposes native functions to pages shown in Activity_WebPage through methods marked for the
 * JavaScript bridge. Pages use it to read and write user config, query device and version details,
 * show toasts, share content, download and launch APKs, and open other screens. The constructor
 * casts the activity to Activity_WebPage, so it must be created with that activity. Calls that
 * change the page go through that reference, and the remaining work is passed to shared helpers or
 * started as intents.
 */
package com.pelrafen.taolock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.tab4.Activity_MyShare;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.download.DownloadListener;
import com.valriren.download.DownloadManage;
import com.valriren.download.DownloadService;
import com.valriren.share_class.AndroidShare;
import com.valriren.share_class.ShearWebInfo;

import java.io.File;

public class JsAndroid {
    Activity mActivity;
    Activity_WebPage webPage;

    JsAndroid(Activity c) {
        mActivity = c;
        webPage = (Activity_WebPage) mActivity;
    }


    /**
     * 存储
     */
    @JavascriptInterface
    public void setUserConfig(String Key, String Val) {
        MyToos.getInstance().setUserConfig(Key, Val);
    }

    /**
     * 读取
     */
    @JavascriptInterface
    public String getUserConfig(String Key) {
        return MyToos.getInstance().getUserConfig(Key);
    }

    /**
     * 获取 设备配置
     */
    @JavascriptInterface
    public String getDevInfo() {
        return MyToos.getInstance().getDeviceJSON();
    }

    /**
     * 获取是否是wifi环境
     */
    @JavascriptInterface
    public boolean isWifi() {
        return MyToos.getInstance().is_Wifi(mActivity);
    }

    /**
     * 获取 程序的版本
     */
    @JavascriptInterface
    public String getVer() {
        return MyToos.getInstance().getVer();
    }

    /**
     * APP 提示
     */
    @JavascriptInterface
    public void appTips(String msg) {
        Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
        // Anchored at the bottom centre; the vertical margin of 0.5 then raises the toast by half
        // the container height.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        toast.setMargin(0, 0.5f);
        toast.show();
    }

    /**
     * APP 分享
     */
    @JavascriptInterface
    public void Share(String title, String Contents, String Img, String Url) {
        ShearWebInfo webinfo = new ShearWebInfo();
        webinfo.setTitle(title);
        webinfo.setDesc(Contents);
        webinfo.setImgUrl(Img);
        webinfo.setSUrl(Url);
        // Without a platform the share chooser is shown; the five-argument overload below sends
        // straight to the named platform.
        new AndroidShare(mActivity, webinfo).show();
    }

    /**
     * APP 分享
     */
    @JavascriptInterface
    public void Share(String title, String Contents, String Img, String Url, String platform) {
        ShearWebInfo webinfo = new ShearWebInfo();
        webinfo.setTitle(title);
        webinfo.setDesc(Contents);
        webinfo.setImgUrl(Img);
        webinfo.setSUrl(Url);
        new AndroidShare(mActivity, webinfo).shareTo(platform);
    }

    /* 获取 APK 下载的状态 */
    @JavascriptInterface
    public double get_download_state(String fileUrl, String packName) {
        if (DownloadManage.getInstance() == null) {
            // Starting the service is asynchronous, so this call cannot use it yet and goes on to
            // the checks below.
            mActivity.startService(new Intent(mActivity.getBaseContext(),
                    DownloadService.class));
        }

        if (MyToos.getInstance().isAvilible(packName)) {
            return 101.;
        }
        if (DownloadManage.getInstance() == null) { // 服务刚开始启动 (异步), 还没有下载
            return 0;
        }
        if (DownloadManage.getInstance().Is_Complatedownload(fileUrl)) {
            return 100.;
        }

        // Running downloads are keyed by the MD5 of the URL, so the same hash is used both for the
        // lookup and for the progress.
        if (DownloadService.getInstance().isDownIng(MyToos.Md5(fileUrl))) {
            return DownloadService.getInstance()
                    .downloadProgress(MyToos.Md5(fileUrl));
        }
        return 0;
    }

    /* 下载APK */
    @JavascriptInterface
    public void download_apk(String fileUrl) {
        if (!Activity_WebPage.isOwnPage(fileUrl)) {
            return; // 只从应用自己的网站下载安装
        }
        try {
            if (DownloadManage.getInstance() == null) {
                mActivity.startService(new Intent(mActivity.getBaseContext(),
                        DownloadService.class));
                // startService 是异步的, 这次还下载不了
                MyToos.getInstance().showText("下载服务正在启动, 请稍后再试");
                return;
            }

            // Only onSuccess acts; the start, resume, progress, pause, failure and cancel
            // callbacks do nothing, and any exception while setting up the download is swallowed.
            DownloadManage.getInstance().download(fileUrl, new DownloadListener() {
                @Override
                public void onStart(int fileByteSize) {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onProgress(int receivedBytes) {

                }

                @Override
                public void onPause() {
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(File file) {
                    // 安装APK
                    Intent intent = new Intent();
                    // Opens the package installer on the downloaded file, then gives the page the
                    // package name read from that APK so it can follow the launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    mActivity.startActivity(intent);
                    webPage.startOpenApk(
                            MyToos.getInstance().getPackageName(file));
                }
            });
        } catch (Exception e) {
        }
    }

    /* 打开APK */
    @JavascriptInterface
    public void open_app(String packName) {
        try {
            // When no launch intent exists, startActivity receives null and throws, and the catch
            // shows the not-found message.
            Intent intent = mActivity.getPackageManager()
                    .getLaunchIntentForPackage(packName);
            mActivity.startActivity(intent);
            webPage.startOpenApk(packName);
        } catch (Exception e) {
            MyToos.getInstance().showText("没有找到app");
        }
    }

    /* 初始化分享 */
    @JavascriptInterface
    public void init_share(String title, String Contents, String Img, String Url) {
        ShearWebInfo webinfo = new ShearWebInfo();
        webinfo.setTitle(title);
        webinfo.setDesc(Contents);
        webinfo.setImgUrl(Img);
        webinfo.setSUrl(Url);
        // Stores the share details on the page and turns on its share button, so the share itself
        // happens later from that button.
        webPage.setShareBtn(true, webinfo);
    }

    /* 跳转到邀请 */
    @JavascriptInterface
    public void to_invite() {
        // The invite screen opens only when a user is loaded; otherwise a login prompt is shown.
        if (Data_Share.getdataShare().getUserinfo() != null) {
            Intent intent = new Intent(mActivity, Activity_MyShare.class);
            mActivity.startActivity(intent);
        } else {
            MyToos.getInstance().showText("请先登录!");
        }
    }

    /* 跳转到帮助中心 */
    @JavascriptInterface
    public void to_faq() {
        // Opens the FAQ in a new instance of the web activity, with the title taken from
        // resources.
        Intent intent = new Intent(mActivity, Activity_WebPage.class);
        intent.putExtra("Title", mActivity.getString(R.string.my_faq));
        intent.putExtra("Url",
                "http://www.app-host.example/?c=Mobile_FAQ&a=Default");
        mActivity.startActivity(intent);
    }

    /* 跳转到金币明细 */
    @JavascriptInterface
    public void to_expense() {
        Intent intent = new Intent(mActivity, Activity_User_Wallet.class);
        intent.putExtra("flag", "to_expense");
        mActivity.startActivity(intent);
    }

    /* 更新个人信息 */
    @JavascriptInterface
    public void user_refresh() {
        // Refetches the user asynchronously; the page is not told when it finishes, and only later
        // getUserinfo calls see the result.
        Data_Share.getdataShare().createUserInfo();
    }

    /* 关闭WEB */
    @JavascriptInterface
    public void to_exit() {
        webPage.finish();
    }
}
