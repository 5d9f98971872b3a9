/*
 * Exercises the in-app web page screen: how a relative or outside URL is loaded, and which pages
 * get the JavaScript bridge, file access and the session cookie. It also covers link routing, the
 * progress bar, back navigation through page history and the top-bar menu. Further cases check the
 * share button the page turns on through the bridge, plus the search page's lock-screen flags and
 * back target. Each case opens the screen through open with a title, a URL and one boolean flag
 * extra.
 */
package com.pelrafen.taolock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.JsAndroid;
import com.valriren.lockonekey.OneKey_Lock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {
    private static Activity_WebPage open(String title, String url, String flag) {
        // flag is the extra's name, isMenu or isQuery in these tests, set to true to pick the
        // screen's mode.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_WebPage.class)
                .putExtra("Title", title).putExtra("Url", url).putExtra(flag, true);
        return Robolectric.buildActivity(Activity_WebPage.class, i).setup().get();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.web_view);
    }

    @Test
    public void relativePageOpensOnServerWithTitleSessionCookieAndProgress() throws Exception {
        signUp();
        Activity_WebPage a = open("常见问题", "?c=Mobile_FAQ&a=Default", "isMenu");
        String url = server.host() + "?c=Mobile_FAQ&a=Default";   // on api_host, as every API call
        WebView wv = web(a);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        String cookie = Data_Share.getdataShare().getUserinfo().getCookie();
        // The cookie set for the page is the stored session cookie minus its last character.
        assertEquals(cookie.substring(0, cookie.length() - 1), CookieManager.getInstance().getCookie(url));
        assertTrue(shadowOf(wv).getJavascriptInterface("Android") instanceof JsAndroid);
        String site = "http://www.baidu.com/s?wd=1";   // another site: no bridge, file access or session
        WebView other = web(open("搜索", site, "isQuery"));
        assertNull(shadowOf(other).getJavascriptInterface("Android"));
        assertFalse(other.getSettings().getAllowFileAccess());
        // The outside site gets no cookie, so the session is not shared beyond the server's host
        // here.
        assertNull(CookieManager.getInstance().getCookie(site));
        // Returning true means the WebView does not load the link itself; the next assert shows
        // the screen hands it to another activity instead.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, site));   // the page's link to it
        assertEquals(site, shadowOf(a).getNextStartedActivity().getDataString());
        // Links on the server's own host return false and stay in this WebView.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.host() + "?c=Mobile_Task&a=Sign"));

        ProgressBar bar = a.findViewById(R.id.progressBar1);
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        // The bar shows with the current value while loading and hides at 100.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void backGoesBackInPageHistory() {
        String url = server.host() + "?c=Mobile_Bulletin&a=Default";
        Activity_WebPage a = open("公告", url, "isMenu");
        WebView wv = web(a);
        shadowOf(wv).pushEntryToHistory(url);   // the page, then a link followed in it
        shadowOf(wv).pushEntryToHistory(server.host() + "?c=Mobile_Bulletin&a=Detail");
        // Back goes one page back instead of closing: onKeyDown returns false, goBack runs once,
        // and the URL returns to the first entry.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertEquals(url, wv.getUrl());
        assertFalse(a.isFinishing());
    }

    private static void menuItem(Activity a, int item) {
        a.findViewById(R.id.top_btn_menu).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(item).performClick();
        // Picking an item also dismisses the popup.
        assertFalse(p.isShowing());
    }

    @Test
    public void topBarMenuReloadsCopiesOpensInBrowserAndPageSetsShareButton() throws Exception {
        String url = server.host() + "?c=Mobile_Invite&a=Default";
        Activity_WebPage a = open("邀请好友", url, "isMenu");
        WebView wv = web(a);
        menuItem(a, R.id.menu_item1);
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        menuItem(a, R.id.menu_item2);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Menu item 2 copies the page URL to the clipboard and confirms with a toast.
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("网址已复制", ShadowToast.getTextOfLatestToast());
        menuItem(a, R.id.menu_item3);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());

        View share = a.findViewById(R.id.top_btn_share);
        // The share button stays hidden until the page supplies share details through init_share.
        assertEquals(View.GONE, share.getVisibility());
        JsAndroid js = (JsAndroid) shadowOf(wv).getJavascriptInterface("Android");
        onJavaBridge(() -> js.init_share("一起滑锁屏赚金币", "注册立得奖励", server.host() + "img/invite_cover.png", url));
        // Idling the main looper lets work posted from the bridge call reach the UI before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("分享到", shadowOf(picker).getTitle().toString());
        // The chooser dialog lists six share targets.
        assertEquals(6, picker.getListView().getAdapter().getCount());
    }

    @Test
    public void searchPageShowsOverLockScreenAndBackReturnsToLock() {
        Activity_WebPage a = open("搜索 天气", "http://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", "isQuery");
        int flags = a.getWindow().getAttributes().flags;
        // Both flags let the search page show and wake the screen over the lock screen.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
        a.findViewById(R.id.top_back_btn).performClick();
        // Back from the search page returns to OneKey_Lock rather than just closing.
        assertEquals(OneKey_Lock.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
