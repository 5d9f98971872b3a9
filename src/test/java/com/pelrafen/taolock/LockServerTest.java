/*
 * Tests the LockServer service and holds the static helpers that LockScreenTest uses.
 * launchSignedInOnWifi prepares a signed-in user on wifi and runs the launch activity until its
 * settings are stored. createLockServer creates the service and returns its interface. ads and
 * waitForAdsLoaded read the ad list the service holds and wait on it. The test checks that a
 * screen-off before loading opens nothing. It then checks that ads, images, reward and settings
 * arrive, and that a later screen-off opens Activity_Lock in a new task.
 */
package com.pelrafen.taolock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.pelrafen.taolock.activity.Activity_Loading;
import com.pelrafen.taolock.model.App_Settings;
import com.pelrafen.taolock.model.LockScreen;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.lockscreen.Activity_Lock;
import com.valriren.lockscreen.ILockServer;
import com.valriren.lockscreen.LockServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockServerTest extends AppTest {

    /** A signed-in user launches the app on wifi: Activity_Loading stores the default settings and Api_Init's intervals. */
    static void launchSignedInOnWifi() throws Exception {
        signUp();
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted so that reading the phone state works during
        // launch.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        Robolectric.buildActivity(Activity_Loading.class).setup();
        // LOCK_AWARD_SLEEP is stored from the launch reply, so a non-empty value means launch has
        // finished.
        waitFor(() -> MyToos.getInstance().getUserConfig("LOCK_AWARD_SLEEP").length() > 0);
        // Clearing what launch started leaves later checks to see only what LockServer opens.
        shadowOf(app).clearNextStartedActivities();
    }

    /** A binder call made from a lambda. */
    static <T> T ask(Callable<T> call) {
        // Checked exceptions from the binder call are rethrown unchecked so lambdas inside waitFor
        // can use this.
        try {
            return call.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The ads the lock service holds, as the lock screen reads them. */
    static LockScreen ads(ILockServer lock) {
        // The service hands out the list as JSON, which is parsed into the same LockScreen model
        // the screen uses.
        return new Gson().fromJson(ask(lock::getLockList), LockScreen.class);
    }

    /** Creates the lock service as Android does. */
    static ILockServer createLockServer() {
        LockServer service = Robolectric.buildService(LockServer.class).create().get();
        return ILockServer.Stub.asInterface(service.onBind(new Intent()));
    }

    /** Waits until the lock service holds the list, the reward and every ad image. */
    static void waitForAdsLoaded(ILockServer lock) {
        waitFor(() -> {
            LockScreen l = ads(lock);
            // The list and its data may both still be missing while loading.
            if (l == null || l.getData() == null) return false;
            // Every ad needs a local image path before the list counts as loaded.
            for (LockScreen ad : l.getData()) if (ad.getLocal_img() == null) return false;
            // A first entry in the reward result means the reward has been fetched.
            return ask(lock::getReightResult)[0] != null;
        });
    }

    private static void screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling lets the screen-off receiver run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lockServerLoadsAdsImagesAndRewardThenOpensTheLockScreenWhenTheScreenGoesOff() throws Exception {
        launchSignedInOnWifi();
        ILockServer lock = createLockServer();
        screenOff();   // before the list has loaded: no lock screen, a refresh instead
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitForAdsLoaded(lock);

        // Each cover URL is expected to end in "?width=" followed by this stored value.
        String hold = MyToos.getInstance().getUserConfig("Screen_Width_hold");
        String dir = MyToos.getInstance().getDirPath("lock_image");
        assertEquals(3, ads(lock).getData().size());
        for (LockScreen ad : ads(lock).getData()) {
            assertTrue(ad.getCover(), ad.getCover().endsWith("?width=" + hold));
            File image = new File(dir, MyToos.Md5(ad.getCover()));
            assertEquals("file://" + image.getAbsolutePath(), ad.getLocal_img());
            // The file may still be being written, so its length is waited for.
            waitFor(() -> image.length() > 0);
        }
        assertEquals(2, lock.getRieghtGold());
        assertTrue(lock.getLockListResult()[0].startsWith("Http_Status:200 ,"));
        assertTrue(java.util.Arrays.toString(lock.getReightResult()), lock.getReightResult()[0].contains("\"gold\":2"));
        App_Settings settings = new Gson().fromJson(lock.getApp_Settings(), App_Settings.class);
        // The defaults stored at launch turn on lock screen, task bar and lock query, and leave
        // lock info off.
        assertTrue(settings.getIsLockScreen() && settings.getIsTaskBar() && settings.getIsLockQuery());
        assertFalse(settings.getIsLockInfo());

        screenOff();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Lock.class.getName(), opened.getComponent().getClassName());
        // The lock screen is started from the service, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
