package com.pelrafen.taolock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Activity_Loading;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.tab4.Activity_About;
import com.pelrafen.taolock.tab4.Activity_MyShare;
import com.pelrafen.taolock.tab4.Activity_Settings;
import com.pelrafen.taolock.tab4.Activity_User_Info;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.MyToos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends ScreenTestBase {

    /** The Me tab, opened from the main tab bar. */
    static View openMe(MainActivity main) {
        shadowOf(main).clearNextStartedActivities();
        mainTab(main, R.id.radio_tab4);
        return main.fragments.get(3).getView();
    }

    static String opens(MainActivity main, View me, String item) {
        tap(me, item);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInShowsNameAndGoldAndOpensEachPage() throws Exception {
        String mobile = signUp();
        MainActivity main = launchMain();
        View me = openMe(main);
        String name = "用户" + mobile.substring(7);
        assertEquals(name, text(me, R.id.labUserName));
        assertEquals("100", text(me, R.id.my_usergold_gold));

        assertEquals(Activity_User_Info.class.getName(), opens(main, me, name));
        assertEquals(Activity_User_Wallet.class.getName(), opens(main, me, "我的金币"));
        assertEquals(Activity_Settings.class.getName(), opens(main, me, "设置"));
        assertEquals(Activity_MyShare.class.getName(), opens(main, me, "邀请好友"));
        assertEquals(Activity_About.class.getName(), opens(main, me, "关于我们"));
        tap(me, "我的活动");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals("我的活动", page.getStringExtra("Title"));
        assertEquals("http://www.app-portal.example/?c=Mobile_Bulletin&a=Default", page.getStringExtra("Url"));
    }

    @Test
    public void signedOutShowsPlaceholderOpensLoginAndRefusesShareAndWallet() throws Exception {
        Robolectric.buildActivity(Activity_Loading.class).setup();   // the app starts from its launcher
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(main);
        assertEquals("0", text(me, R.id.my_usergold_gold));
        ImageView avatar = me.findViewById(R.id.miv_user_header);
        assertEquals(R.mipmap.zone_list_profile, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        assertEquals(Activity_User_Login.class.getName(), opens(main, me, "点击登录"));
        tap(me, "邀请好友");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(me, "我的金币");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clearCacheSaysNothingToClearOrAsksThenEmptiesTheDownloads() throws Exception {
        signUp();
        MainActivity main = launchMain();
        View me = openMe(main);
        assertEquals("0.00B", text(me, R.id.lab_clear_size));
        tap(me, "清除缓存");
        assertEquals("没有什么可以清除的!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        File apk = new File(MyToos.getInstance().getDirPath("download"), "taosuoping.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) { out.write(new byte[2560]); }
        mainTab(main, R.id.radio_tab3);
        mainTab(main, R.id.radio_tab4);   // back on the tab: the size is read again
        assertEquals("2.50KB", text(me, R.id.lab_clear_size));
        tap(me, "清除缓存");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(apk.exists());
        assertEquals("缓存清理完成!", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00B", text(me, R.id.lab_clear_size));
        assertFalse(confirm.isShowing());
    }
}
