/*
 * Drives the login screen against the test server. After a sign-up and sign-out, a wrong password
 * must keep the screen open with the server's error toast. The right one must move on to
 * MainActivity with the user loaded both locally and on the server. The clear button and the
 * register and find-password links are checked on their own screens.
 */
package com.pelrafen.taolock;

import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.tab4.Activity_User_Create;
import com.pelrafen.taolock.tab4.Activity_User_Find_Pass;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.utils.MyToos;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserLoginTest extends AccountTestBase {
    @Test
    public void wrongPasswordShowsServerMessageRightOneLandsOnMainWithUserLoaded() throws Exception {
        String mobile = signUp();
        signOut();
        Activity_User_Login login = open(Activity_User_Login.class);
        // The login screen fills in the mobile left by the earlier sign-up.
        assertEquals(mobile, text(login, R.id.login_txt_user));

        type(login, R.id.login_txt_pass, "654321");
        click(login, R.id.login_btn_complete);
        waitForToast("手机号或密码错误");
        // A rejected password leaves the screen open, so the same instance takes the second try.
        assertFalse(login.isFinishing());

        type(login, R.id.login_txt_pass, "123456");
        click(login, R.id.login_btn_complete);
        waitForNextScreen(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, Data_Share.getdataShare().getUserinfo().getMobile());
        // Checks the server's own user record as well as the locally shared one.
        assertEquals(mobile, ask("Api_User_User/Get").getJSONObject("data").getString("mobile"));
    }

    @Test
    public void clearButtonEmptiesMobileAndLinksOpenRegisterAndFindPassword() {
        // Stores a fresh mobile so the field starts non-empty and clearing it can be seen.
        MyToos.getInstance().setUserConfig("mobile", newMobile());
        Activity_User_Login login = open(Activity_User_Login.class);
        click(login, R.id.btn_user_clear);
        assertEquals("", text(login, R.id.login_txt_user));

        click(login, R.id.login_btn_reg);
        next(login, Activity_User_Create.class);
        assertTrue(login.isFinishing());

        // Each link finishes the login screen, so the second link needs a new instance.
        Activity_User_Login again = open(Activity_User_Login.class);
        click(again, R.id.login_btn_findpass);
        next(again, Activity_User_Find_Pass.class);
        assertTrue(again.isFinishing());
    }
}
