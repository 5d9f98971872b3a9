/*
 * Shares the page described by a ShearWebInfo, either through a picker or by platform name. Both
 * entry points move their work to the UI thread. 朋友圈, 微信 and 新浪微博 first pass through withImage,
 * which may fetch the thumbnail and cache it in the ShearWebInfo before an SDK message is built.
 * QQ空间 and QQ get a plain-text ACTION_SEND aimed at their package, and 短信 opens the SMS composer
 * with the same text. Title, description and URL are read from the ShearWebInfo on each share.
 */
package com.valriren.share_class;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyToos;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享一个网页 (ShearWebInfo): show() 弹出平台列表, shareTo(平台名) 直接分享。
 * 平台名: 朋友圈, 微信, QQ空间, QQ, 短信, 新浪微博。两者都可以从 JS 线程调用, 实际工作放到 UI 线程。
 */
public class AndroidShare {
    /**
     * The picker lists these in order and maps the tapped index back to the name, so each string
     * must match shareTo's comparisons exactly.
     */
    private static final String[] PLATFORMS = {"朋友圈", "微信", "QQ空间", "QQ", "短信", "新浪微博"};
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    private Activity mActivity;
    private ShearWebInfo mInfo;

    public AndroidShare(Activity activity, ShearWebInfo webinfo) {
        mActivity = activity;
        mInfo = webinfo;
    }

    /**
     * 平台选择框
     */
    public void show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity).setTitle("分享到")
                        .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This already runs on the UI thread, so shareTo's runOnUiThread
                                // does its work immediately.
                                shareTo(PLATFORMS[which]);
                            }
                        }).show();
            }
        });
    }

    /**
     * 分享到指定平台, 不认识的名字不做任何事
     */
    public void shareTo(final String name) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Names are compared exactly. Any other value, including null, matches no branch
                // and nothing happens.
                if ("朋友圈".equals(name) || "微信".equals(name) || "新浪微博".equals(name)) {
                    withImage(new Runnable() {
                        @Override
                        public void run() {
                            shareWithImage(name);
                        }
                    });
                } else if ("QQ空间".equals(name)) {
                    shareText("com.qzone", "您还没有安装QQ空间");
                } else if ("QQ".equals(name)) {
                    shareText("com.tencent.mobileqq", "您还没有安装QQ");
                } else if ("短信".equals(name)) {
                    // "smsto:" with no number opens the composer with no recipient; the text goes
                    // in the "sms_body" extra.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", getText());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 带缩略图的分享: 朋友圈, 微信, 新浪微博
     */
    private void shareWithImage(String name) {
        if ("朋友圈".equals(name)) {
            shareWeixin(SendMessageToWX.Req.WXSceneTimeline);
        } else if ("微信".equals(name)) {
            shareWeixin(SendMessageToWX.Req.WXSceneSession);
        } else {
            // The page object is built from the title, description, cached bitmap and page URL,
            // with the title passed again as the last argument. All other sendMultiMessage
            // arguments are null.
            IWeiboShareAPI sapi = WeiboShareSDK.createWeiboAPI(mActivity, WEIBO_APP_KEY);
            sapi.registerApp();
            SinaWeibo weibo = new SinaWeibo(sapi, mActivity);
            weibo.sendMultiMessage(null, null,
                    weibo.getWebpageObj(mInfo.getTitle(), mInfo.getDesc(), mInfo.getMbitmap(), mInfo.getSUrl(), mInfo.getTitle()),
                    null, null, null, null);
        }
    }

    /**
     * 分享图是调用者给的 imgUrl: 还没有位图时用图片加载器在后台取 (不阻塞 UI 线程), 取到 (或取不到) 后在 UI 线程运行 then;
     * 没有 imgUrl 或取不到时位图为空, 分享用应用图标
     */
    private void withImage(final Runnable then) {
        String url = mInfo.getImgUrl();
        // When a bitmap is already cached or there is no address, no fetch happens and then runs
        // synchronously.
        if (mInfo.getMbitmap() != null || url == null || url.length() == 0) {
            then.run();
            return;
        }
        if (!ImageLoader.getInstance().isInited()) {
            MyToos.getInstance(mActivity).configImageLoader();
        }
        // 没有地址的 NonViewAware 各自独立: 同一张图同时取两次时, 后一次不会被当作过时而取消
        ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(120, 120), ViewScaleType.CROP), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mInfo.setMbitmap(loadedImage);
                then.run();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the bitmap stays null. shareWeixin then falls back to the app logo,
                // and the Weibo page object gets null.
                then.run();
            }
        });
    }

    /**
     * 标题、说明和网址连成一段文字, 例如 "标题 说明 http://..."
     */
    private String getText() {
        StringBuilder sb = new StringBuilder();
        if (mInfo.getTitle() != null) sb.append(mInfo.getTitle()).append(" ");
        if (mInfo.getDesc() != null) sb.append(mInfo.getDesc()).append(" ");
        if (mInfo.getSUrl() != null) sb.append(mInfo.getSUrl());
        // Missing parts are skipped, and trim drops the trailing space when there is no URL. Title
        // "A" with description "B" gives "A B".
        return sb.toString().trim();
    }

    /**
     * 以文字分享给指定应用 (QQ / QQ空间), 没装时提示
     */
    private void shareText(String packName, String notInstalled) {
        // Checked first because startActivity throws when no installed app handles the intent for
        // a package that is absent.
        if (!MyToos.getInstance().isAvilible(packName)) {
            MyToos.getInstance().showText(notInstalled);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packName);
        intent.putExtra(Intent.EXTRA_SUBJECT, mInfo.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, getText());
        mActivity.startActivity(intent);
    }

    /**
     * 网页消息发到微信, scene 为好友会话或朋友圈。缩略图用分享图, 没有就用应用图标, 缩到 120x120。
     */
    private void shareWeixin(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mInfo.getSUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mInfo.getTitle();
        msg.description = mInfo.getDesc();
        Bitmap bmp = mInfo.getMbitmap();
        if (bmp == null) {
            // If decoding the logo also yields null, the message is sent with no thumbnail.
            bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.logo);
        }
        if (bmp != null) {
            // Scaled to exactly 120x120 whatever the source aspect ratio, so non-square images are
            // stretched.
            msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 120, 120, true));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unique per millisecond: "webpage" followed by the current epoch time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
