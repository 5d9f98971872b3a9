/*
 * Builds and sends share requests through a supplied IWeiboShareAPI on behalf of an activity.
 * getWebpageObj makes a web page object with a fresh identifier, using the app logo as the
 * thumbnail when none is given. sendMultiMessage packs text, image and at most one media object
 * into a multi-message, tags it with a transaction id, and sends it with auth info and any stored
 * access token. The share API must already be set up by the caller, because it is used here as
 * given.
 */
package com.valriren.share_class;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyToos;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

public class SinaWeibo {
        /**
         * Supplied by the caller and used as is; this class never creates or configures it.
         */
        private IWeiboShareAPI mWeiboShareAPI;
    private Activity mContext;

    public SinaWeibo(IWeiboShareAPI sapi,Activity mc) {
        this.mContext=mc;
        mWeiboShareAPI=sapi;
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */

    public void sendMultiMessage(TextObject TextObj, ImageObject ImageObj, WebpageObject Webpage, MusicObject Music, VoiceObject Video, VoiceObject Voice,WeiboAuthListener Listener){
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if(TextObj!=null){
            weiboMessage.textObject=TextObj;
        }
        if(ImageObj!=null){
            weiboMessage.imageObject=ImageObj;
        }
        // Only one media object fits, so each later non-null argument overwrites the earlier one:
        // Voice wins over Video, Video over Music, Music over Webpage.
        if(Webpage!=null){
            weiboMessage.mediaObject=Webpage;
        }
        if(Music!=null){
            weiboMessage.mediaObject=Music;
        }
        if(Video!=null){
            weiboMessage.mediaObject=Video;
        }
        if(Voice!=null){
            weiboMessage.mediaObject=Voice;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in ms serves as the transaction id, so requests made in different
        // milliseconds differ.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write");
        // Falls back to an empty token when none is stored, and the request is still sent.
        Oauth2AccessToken accessToken = SinaWeibo_AccessTokenKeeper.readAccessToken(mContext);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(mContext, request, authInfo, token, Listener);
    }


    /**
     * 获取分享的网页
     */
    public WebpageObject getWebpageObj(String title,String desc,Bitmap mbitmap,String sUrl,String defaultText){
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID for each object, so repeated shares of the same page get distinct
        // identifiers.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;

        // 图片获取
        if(mbitmap==null) {
            // Without a bitmap, the app logo is decoded from resources as the thumbnail.
            Bitmap bitMap = BitmapFactory.decodeResource(MyToos.getInstance().getAppContext().getResources(), R.mipmap.logo);
            // 设置 Bitmap 类型的图片到网页对象里
            mediaObject.setThumbImage(bitMap);
        }
        else{
            mediaObject.setThumbImage(mbitmap);
        }

        mediaObject.actionUrl = sUrl;
        mediaObject.defaultText = defaultText;

        return mediaObject;
    }
}
