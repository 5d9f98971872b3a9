/*
 * Tests the fourth main tab, the user's own page. Signed in, it shows the name, gold and avatar
 * and opens each linked page. Signed out, it shows the placeholders, opens the login and refuses
 * the invite. It also shows the download cache size and clears it. openMe empties the queue of
 * started activities, so next(main) sees only what a tap starts. reopenMe leaves the tab and comes
 * back, so the tab reads the user data and cache size again.
 */
package com.pelrafen.taolock;

import android.app.AlertDialog;
import android.content.*;
import android.view.View;
import android.widget.ImageView;
import com.pelrafen.taolock.activity.*;
import com.pelrafen.taolock.tab4.*;
import com.pelrafen.taolock.utils.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.io.*;
import java.net.URL;
import java.util.Base64;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends ScreenTestBase {

    static View openMe(MainActivity main) {
        // This drops the tutorial and anything else started at launch, so opens() returns the
        // activity started by the tap.
        shadowOf(main).clearNextStartedActivities();
        mainTab(main, R.id.radio_tab4);
        // Index 3 in fragments is the fourth tab's fragment; tap and text search inside its root
        // view.
        return main.fragments.get(3).getView();
    }

    /** Back on the tab (from the shop tab) it shows the user again. */
    static void reopenMe(MainActivity main) {
        mainTab(main, R.id.radio_tab3);
        mainTab(main, R.id.radio_tab4);
    }

    /**
     * Taps the view showing item and returns the class name of the activity started, or null if
     * none was started.
     */
    static String opens(MainActivity main, View me, String item) {
        tap(me, item);
        return next(main);
    }

    @Test
    public void signedInShowsNameAvatarAndGoldAndOpensEachPage() throws Exception {
        String mobile = signUp();
        // The picture is fetched from the server and uploaded as Base64, so the tab has an avatar
        // other than the default one.
        byte[] jpg = new URL(server.host() + "img/face.jpg").openStream().readAllBytes();
        connectWeb.request("Api_User_User/UploadAvatar", singletonMap("avatar", Base64.getEncoder().encodeToString(jpg)), 1);
        MainActivity main = launchMain();
        View me = openMe(main);
        // Without a nickname, the default name is a fixed prefix plus the mobile number from index
        // 7 on.
        String name = "用户" + mobile.substring(7);
        assertEquals(name, text(me, R.id.labUserName));
        assertEquals("100", text(me, R.id.my_usergold_gold));
        ImageView avatar = me.findViewById(R.id.miv_user_header);
        // The avatar loads asynchronously; until it arrives the view keeps the placeholder
        // resource.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.zone_list_profile);
        assertEquals(120, avatar.getDrawable().getIntrinsicWidth());   // the server's picture

        assertEquals(Activity_User_Info.class.getName(), opens(main, me, name));
        assertEquals(Activity_User_Wallet.class.getName(), opens(main, me, "我的金币"));
        assertEquals(Activity_Settings.class.getName(), opens(main, me, "设置"));
        assertEquals(Activity_MyShare.class.getName(), opens(main, me, "邀请好友"));
        assertEquals(Activity_About.class.getName(), opens(main, me, "关于我们"));
        // This row opens Activity_WebPage with Title and Url extras, not its own activity, so the
        // intent is read directly.
        tap(me, "我的活动");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals("我的活动", page.getStringExtra("Title"));
        assertEquals("http://www.app-portal.example/?c=Mobile_Bulletin&a=Default", page.getStringExtra("Url"));

        // This clears the nickname on the server, reloads the cached user info and waits until the
        // cache sees the empty name.
        connectWeb.request("Api_User_User/Update", singletonMap("nickname", ""), 1);
        Data_Share.getdataShare().createUserInfo();
        waitFor(() -> Data_Share.getdataShare().getUserinfo().getNickname().isEmpty());
        reopenMe(main);
        assertEquals(mobile, text(me, R.id.labUserName));   // no name: the mobile
    }

    @Test
    public void signedOutShowsPlaceholderOpensLoginAndRefusesShare() throws Exception {
        // The launcher sets up the app as a real start would, but nobody has signed up, so there
        // is no user.
        Robolectric.buildActivity(Activity_Loading.class).setup();   // the app starts from its launcher
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(main);
        assertEquals("0", text(me, R.id.my_usergold_gold));
        ImageView avatar = me.findViewById(R.id.miv_user_header);
        assertEquals(R.mipmap.zone_list_profile, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        assertEquals(Activity_User_Login.class.getName(), opens(main, me, "点击登录"));
        // Signed out, the invite row shows a toast and starts no activity.
        tap(me, "邀请好友");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void clearCacheSaysNothingToClearOrAsksThenEmptiesTheDownloads() throws Exception {
        signUp();
        MainActivity main = launchMain();
        View me = openMe(main);
        // With no downloads the size label reads 0.00B, and a tap shows only a toast, with no
        // dialog.
        assertEquals("0.00B", text(me, R.id.lab_clear_size));
        tap(me, "清除缓存");
        assertEquals("没有什么可以清除的!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        File apk = new File(MyToos.getInstance().getDirPath("download"), "taosuoping.apk");
        // 2560 bytes is 2560 / 1024 = 2.50 KB, the label expected after the tab is reopened.
        try (FileOutputStream out = new FileOutputStream(apk)) { out.write(new byte[2560]); }
        reopenMe(main);
        assertEquals("2.50KB", text(me, R.id.lab_clear_size));
        tap(me, "清除缓存");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes the file, closes the dialog, shows the done toast and puts the label
        // back to 0.00B.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(apk.exists());
        assertFalse(confirm.isShowing());
        assertEquals("缓存清理完成!", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00B", text(me, R.id.lab_clear_size));
    }
}
