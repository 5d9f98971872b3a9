/*
 * Covers both ways to change a password: recovery with the SMS code the test server recorded, and
 * a change made from the old password. Each is checked by logging in through logsIn, which tells
 * success from refusal by whether the login screen finishes.
 */
package com.pelrafen.taolock;

import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.tab4.Activity_User_Find_Pass;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.tab4.Activity_User_Modify_Pass;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserPasswordTest extends AccountTestBase {
    @Test
    public void findPasswordWithSmsCodeThenLogInWithTheNewOne() throws Exception {
        String mobile = signUp();
        signOut();
        Activity_User_Find_Pass find = open(Activity_User_Find_Pass.class);
        assertEquals(mobile, text(find, R.id.find_txt_phone));
        click(find, R.id.reg_btn_getcheck);
        waitForToast("发送成功，请等待验证码!");
        // The code is read from the test server, which keeps the last one sent to each mobile.
        type(find, R.id.find_txt_chack, server.lastCode(mobile));
        type(find, R.id.find_txt_passwd, "found99");
        click(find, R.id.find_btn_next);
        waitFor(find::isFinishing);
        // Read only after the screen finishes, so this is the toast shown on success.
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());

        assertTrue(logsIn(open(Activity_User_Login.class), "found99"));
    }

    @Test
    public void changePasswordSendsTheNewFieldAndOnlyTheNewPasswordLogsIn() throws Exception {
        signUp();
        Activity_User_Modify_Pass modify = open(Activity_User_Modify_Pass.class);
        type(modify, R.id.mod_txt_oldpass, "123456");
        type(modify, R.id.mod_txt_newpass, "changed7");
        click(modify, R.id.mod_btn_complete);
        waitForNextScreen(modify);

        Activity_User_Login login = next(modify, Activity_User_Login.class);
        // Order matters: the old password fails and leaves the same screen open for the new one,
        // while a success first would finish the screen.
        assertFalse(logsIn(login, "123456"));
        assertTrue(logsIn(login, "changed7"));
    }

    /** Types the password on the login screen and tells whether it went on to MainActivity. */
    private static boolean logsIn(Activity_User_Login login, String password) {
        int toasts = ShadowToast.shownToastCount();
        type(login, R.id.login_txt_pass, password);
        click(login, R.id.login_btn_complete);
        // Any new toast marks the attempt as answered, so this relies on both refusal and success
        // showing one; a login that shows no toast would never meet the condition.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        if (!login.isFinishing()) return false;
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return true;
    }
}
