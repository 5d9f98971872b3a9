/*
 * Tests where the launch activity Activity_Loading sends the user and what it does with a
 * left-over crash log. route builds the activity, runs three seconds of main-looper time and
 * returns the intent it started. One test expects the login screen for a stored mobile number
 * without a cookie. The other expects an error log on external storage to be uploaded and then
 * deleted.
 */
package com.pelrafen.taolock;

import android.content.Intent;
import android.os.Environment;

import com.pelrafen.taolock.activity.Activity_Loading;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.utils.MyToos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingTest extends AccountTestBase {
    private Intent route() {
        Activity_Loading a = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        // Three seconds cover the launcher's wait before it moves on without a reply.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void storedMobileWithoutCookieGoesToLogin() {
        // Only the mobile number is stored and no cookie is set, which is the case that leads to
        // login.
        MyToos.getInstance().setUserConfig("mobile", "13800000000");
        assertEquals(Activity_User_Login.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void errorLogLeftByACrashIsUploadedAndDeletedAtTheNextStart() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "TaoLock/error.log");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "java.lang.NullPointerException\n\tat Activity_Lock.onCreate");
        route();
        // Deletion comes after the upload and is not finished when route returns, so it is waited
        // for.
        waitFor(() -> !log.exists());
        assertTrue(server.errorLogs().contains("java.lang.NullPointerException\n\tat Activity_Lock.onCreate"));
    }
}
