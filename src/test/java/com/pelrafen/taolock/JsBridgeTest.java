/*
 * Tests drive the JsAndroid object that Activity_WebPage registers on its WebView as "Android",
 * calling its methods directly as the page's script would. openPage starts the web page with a
 * title and a task URL on the test server and keeps the activity in page. It then takes the
 * interface from the shadow WebView. next reads what that activity started, so each test calls
 * openPage before anything else. The tests cover stored config, device and network info, toasts,
 * sharing with or without a picker, navigation to other screens, user refresh, opening apps and
 * closing the page.
 */
package com.pelrafen.taolock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.JsAndroid;
import com.pelrafen.taolock.tab4.Activity_MyShare;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.MyToos;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls into the app, through the object the page gets as "Android". */
public class JsBridgeTest extends AppTest {
    /**
     * Set by openPage and read by next, and null before openPage runs.
     */
    private Activity_WebPage page;

    private JsAndroid openPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_WebPage.class)
                .putExtra("Title", "任务").putExtra("Url", server.host() + "?c=Mobile_Task&a=Sign");
        page = Robolectric.buildActivity(Activity_WebPage.class, i).setup().get();
        // The cast holds only if the page registered a JsAndroid under exactly this name.
        return (JsAndroid) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("Android");
    }

    private Intent next() {
        // Each call takes the intent off the queue, so successive calls return successive
        // activities, and null once none is left.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageKeepsConfigAndReadsDeviceWifiVersionAndShowsTips() throws Exception {
        JsAndroid js = openPage();
        js.setUserConfig("parent_code", "ABC234");
        assertEquals("ABC234", js.getUserConfig("parent_code"));
        // A value set from the page lands in MyToos, where the parent_code getter reads it back.
        assertEquals("ABC234", MyToos.getInstance().getParent_code());
        // An unknown key gives an empty string, not null.
        assertEquals("", js.getUserConfig("never_set"));

        JSONObject dev = new JSONObject(js.getDevInfo());
        // The version name "1.0" and code 1 come from the test build, and getVer below returns the
        // same name.
        assertEquals("1.0", dev.getString("ver"));
        assertEquals(1, dev.getInt("code_ver"));
        assertEquals("1.0", js.getVer());

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // isWifi follows the active network type: mobile gives false, and wifi gives true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(js.isWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(js.isWifi());

        js.appTips("已签到");
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageSharesThroughThePickerOrStraightToWeixin() throws Exception {
        JsAndroid js = openPage();
        String img = server.host() + "img/task_1.png", url = server.host() + "?c=Mobile_Task&a=Sign";
        // Share without a target opens a picker, and the main looper is idled so whatever the call
        // posted has run before the dialog is read.
        onJavaBridge(() -> js.Share("签到", "每天签到领金币", img, url));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("微信", picker.getListView().getAdapter().getItem(1));

        // Counting before the second share lets the wait below see only the request this share
        // adds.
        int sent = WXAPIFactory.sentRequests.size();
        // A fifth argument naming the target skips the picker and sends to the timeline scene, as
        // the asserted scene shows.
        onJavaBridge(() -> js.Share("签到", "每天签到领金币", img, url, "朋友圈"));
        waitFor(() -> WXAPIFactory.sentRequests.size() > sent);   // once the picture came
        // The newest request is the one this share produced.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("签到", req.message.title);
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void pageOpensInviteFaqAndExpenseRefreshesUserOpensAppsAndCloses() throws Exception {
        JsAndroid js = openPage();
        js.to_invite();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // Signed out, to_invite only toasts and starts no activity.
        assertNull(next());

        signUp();
        js.to_invite();
        assertEquals(Activity_MyShare.class.getName(), next().getComponent().getClassName());
        js.to_faq();
        Intent faq = next();
        assertEquals(Activity_WebPage.class.getName(), faq.getComponent().getClassName());
        assertEquals("常见问题", faq.getStringExtra("Title"));
        // The FAQ URL does not use the test server host, unlike the page URL.
        assertEquals("http://www.app-host.example/?c=Mobile_FAQ&a=Default", faq.getStringExtra("Url"));
        js.to_expense();
        Intent wallet = next();
        assertEquals(Activity_User_Wallet.class.getName(), wallet.getComponent().getClassName());
        assertEquals("to_expense", wallet.getStringExtra("flag"));

        // Clearing the user info means the wait below succeeds only once user_refresh has fetched
        // it again; 100 is the new user's gold from the server.
        Data_Share.getdataShare().setUserinfo(null);
        js.user_refresh();
        waitFor(() -> Data_Share.getdataShare().getUserinfo() != null);
        assertEquals("100", Data_Share.getdataShare().getUserinfo().getGold());

        js.open_app("com.example.not.installed");
        assertEquals("没有找到app", ShadowToast.getTextOfLatestToast());
        // A package that is not installed gives a toast and starts nothing.
        assertNull(next());

        js.to_exit();
        assertTrue(page.isFinishing());
    }
}
