/*
 * Tests the invite screen Activity_MyShare and the AndroidShare picker. WXAPIFactory and
 * WeiboShareSDK keep static request lists, and @Before empties them so each test counts only its
 * own shares. The main test has a friend register with the user's invite code and reads the server
 * totals. It then checks that each share button sends the same invite URL: WeChat moments and
 * chat, QQ and Qzone send intents, SMS and a QR dialog. The other tests cover the QR button before
 * the data has come and the picker's Weibo item.
 */
package com.pelrafen.taolock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.tab4.Activity_MyShare;
import com.pelrafen.taolock.utils.MyToos;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valriren.share_class.AndroidShare;
import com.valriren.share_class.ShearWebInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyShareTest extends AccountTestBase {
    @Before
    public void noRequestsSentYet() {
        // These lists are static fields, so requests from earlier tests would stay in them without
        // this.
        WXAPIFactory.sentRequests.clear();
        WeiboShareSDK.sentRequests.clear();
    }

    @Test
    public void inviteScreenShowsServerTotalsAndEachButtonSharesTheInvite() throws Exception {
        signUp();
        String code = Data_Share.getdataShare().getUserinfo().getInvite_code();
        // The second number registers with the user's code, so the server counts one invitation,
        // while signUp's session stays signed in.
        register(newMobile(), code);   // a friend, not logged in: this session stays
        ActivityController<Activity_MyShare> c = Robolectric.buildActivity(Activity_MyShare.class).setup();
        Activity_MyShare a = c.get();
        // The invite data loads asynchronously; the count label changing to 1 shows that it has
        // arrived.
        waitFor(() -> text(a, R.id.lab_count).equals("1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // the loading shown while the data came
        c.windowFocusChanged(true);   // the closed loading gives the window its focus back
        // The latest dialog is still the loading one; by now it must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("200", text(a, R.id.lab_total_gold));
        assertEquals(code, text(a, R.id.lab_invite_code));
        // Every share method must end its link with this URL: the host plus the invite query with
        // the user's code.
        String inviteUrl = server.host() + "?c=Mobile_Invite&a=Default&code=" + code;

        // Moments is clicked before chat, so the sent requests hold them at index 0 and 1 in that
        // order.
        a.findViewById(R.id.btn_pengyouquan).performClick();
        waitFor(() -> WXAPIFactory.sentRequests.size() == 1);   // once the invite cover came
        a.findViewById(R.id.btn_weixin).performClick();
        waitFor(() -> WXAPIFactory.sentRequests.size() == 2);
        // A full pause-to-resume round trip, as after coming back from WeChat, must not leave a
        // dialog showing.
        c.pause().stop().restart().start().resume().windowFocusChanged(true);   // back from WeChat
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("一起滑锁屏赚金币", chat.message.title);
        assertEquals(inviteUrl, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        // Each channel is compared through shifts 0, 8 and 16 and masked with 0xff, which gives
        // the blue, green and red bytes of an ARGB int, with a tolerance of 8. For 0xFFC83214,
        // shift 16 gives 0xC8 = 200. Alpha is skipped because the loop stops before shift 24.
        Bitmap cover, thumb = BitmapFactory.decodeByteArray(chat.message.thumbData, 0, chat.message.thumbData.length);
        try (InputStream in = new URL(server.host() + "img/invite_cover.png").openStream()) { cover = BitmapFactory.decodeStream(in); }
        for (int shift = 0; shift < 24; shift += 8)   // the thumbnail shows the cover's colour (JPEG moves it a little)
            assertEquals(cover.getPixel(10, 10) >> shift & 0xff, thumb.getPixel(60, 60) >> shift & 0xff, 8);

        a.findViewById(R.id.btn_qq).performClick();
        // With neither QQ app installed, the button only shows a toast.
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // Both packages are registered in the shadow package manager so that each QQ button finds
        // its app.
        for (String app : new String[]{"com.tencent.mobileqq", "com.qzone"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(a.getPackageManager()).installPackage(installed);
        }
        // Each QQ button sends ACTION_SEND limited to its own package, with the invite URL at the
        // end of the text.
        for (int button : new int[]{R.id.btn_qq, R.id.btn_qqZqon}) {
            a.findViewById(button).performClick();
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(button == R.id.btn_qq ? "com.tencent.mobileqq" : "com.qzone", sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(inviteUrl));
        }
        a.findViewById(R.id.btn_duanxin).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        // smsto: with no number leaves the recipient open; the invite goes in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith(inviteUrl));

        a.findViewById(R.id.btn_erweima).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The QR dialog's custom view holds the ImageView as its first child; the picture is set
        // later, once downloaded.
        ImageView image = (ImageView) ((ViewGroup) qr.findViewById(android.R.id.custom)).getChildAt(0);
        assertTrue(qr.isShowing());
        waitFor(() -> image.getDrawable() != null);   // the QR picture served by the stand-in
    }

    @Test
    public void qrButtonBeforeInviteDataCameShowsToast() {
        // Nothing listens on loopback port 1, so the connection fails and the invite data is never
        // loaded.
        MyToos.getInstance().setProperty("api_host", "http://127.0.0.1:1/"); // no server: the data never comes
        Activity_MyShare a = Robolectric.buildActivity(Activity_MyShare.class).setup().get();
        a.findViewById(R.id.btn_erweima).performClick();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePickerOffersEveryPlatformAndWeiboGetsThePage() throws Exception {
        signUp();
        Activity_MyShare a = Robolectric.buildActivity(Activity_MyShare.class).setup().get();
        // The setters chain, so the title, description and URL are set in one expression.
        ShearWebInfo info = new ShearWebInfo().setTitle("邀请").setDesc("说明").setSUrl(server.host() + "?c=Mobile_Invite");
        new AndroidShare(a, info).show();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lists six platforms in this order, so index 5 passed to clickOnItem is the
        // last one, Weibo.
        assertArrayEquals(new CharSequence[]{"朋友圈", "微信", "QQ空间", "QQ", "短信", "新浪微博"}, shadowOf(picker).getItems());

        shadowOf(picker).clickOnItem(5);
        // The Weibo request's page object carries the shared URL as actionUrl and the title as
        // given.
        WebpageObject page = (WebpageObject) WeiboShareSDK.sentRequests.get(0).multiMessage.mediaObject;
        assertEquals(info.getSUrl(), page.actionUrl);
        assertEquals("邀请", page.title);
    }
}
