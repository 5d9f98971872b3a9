/*
 * Tests registration. A new user on the loading page is routed to the create-account screen, which
 * shows the sign-up and invite rewards from Api_Init/Init and links to the agreement page; a full
 * registration with an SMS code and an invite code logs the new user in and credits the inviter.
 * ask calls the server's API directly, server.lastCode reads the code the server issued, and the
 * screen helpers are inherited from AccountTestBase.
 */
package com.pelrafen.taolock;

import android.content.Intent;

import com.pelrafen.taolock.activity.Activity_Loading;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.tab4.Activity_User_Create;
import com.pelrafen.taolock.utils.MyToos;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCreateTest extends AccountTestBase {
    @Test
    public void newUserFromLoadingSeesInitRewardsAndOpensAgreement() throws Exception {
        // Read straight from the server, so the screen's labels are compared with what it serves.
        JSONObject init = ask("Api_Init/Init").getJSONObject("data");
        Activity_Loading loading = open(Activity_Loading.class);
        waitForNextScreen(loading);
        Activity_User_Create create = next(loading, Activity_User_Create.class);
        assertEquals(init.getString("REGISTER_REWARDS"), text(create, R.id.reg_txt_RegisterRewards));
        assertEquals(init.getString("INVITE_REWARDS"), text(create, R.id.reg_txt_INVITE));

        click(create, R.id.Agreement_link);
        Intent web = shadowOf(create).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("Url").contains("c=Mobile_Agreement"));
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeLogsInAndRewardsInviter() throws Exception {
        JSONObject init = ask("Api_Init/Init").getJSONObject("data");
        // The inviter's user is kept before signing out, so its gold and invite code from before
        // the invitation are known.
        String inviterMobile = signUp();
        User_Info inviter = Data_Share.getdataShare().getUserinfo();
        signOut();
        Activity_User_Create create = open(Activity_User_Create.class);

        // Ten digits, one short of a mobile number, are refused at once, before any request, so
        // the toast is read without waiting.
        type(create, R.id.reg_phone, "1360000000");
        click(create, R.id.reg_btn_getcheck);
        assertEquals("手机号码有误,请检查后重新发送!", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        type(create, R.id.reg_phone, mobile);
        click(create, R.id.reg_btn_getcheck);
        waitForToast("发送成功，请等待验证码!");
        // The code the server recorded for this mobile is typed back as the user would.
        type(create, R.id.reg_txt_checknum, server.lastCode(mobile));
        type(create, R.id.reg_txt_passwd, "secret1");
        type(create, R.id.reg_txt_spread, inviter.getInvite_code());
        click(create, R.id.reg_btn_complete);
        waitForNextScreen(create);

        assertEquals(MainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        User_Info user = Data_Share.getdataShare().getUserinfo();
        assertEquals(mobile, user.getMobile());
        // The new user starts with exactly the registration reward.
        assertEquals(init.getInt("REGISTER_REWARDS"), Integer.parseInt(user.getGold()));
        // Logging in as the inviter with "123456" hashed as the app sends it reads its gold now,
        // which must be its old gold plus INVITE_REWARDS.
        long inviterGold = ask("Api_Login/Login", "mobile", inviterMobile, "password", MyToos.Md5("123456"))
                .getJSONObject("data").getLong("gold");
        assertEquals(Long.parseLong(inviter.getGold()) + init.getInt("INVITE_REWARDS"), inviterGold);
    }
}
