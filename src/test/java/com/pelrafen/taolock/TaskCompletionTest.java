/*
 * Drives the task web page the way the task list opens it, and checks how a finished task is
 * credited: a toast, a reload of the page, a refreshed gold balance and a notification. openTask
 * registers a live PushService binder with Robolectric before building the page, so the page's
 * binding resolves as on a device, and notified scans posted notifications for an exact text. One
 * test times a loaded page against its task_times seconds on the paused main looper. The other
 * opens an installed app through the page's JavaScript bridge and checks that a two-minute stay is
 * refused, a three-minute stay is credited, and a repeat is refused as already done.
 */
package com.pelrafen.taolock;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.JsAndroid;
import com.valriren.pushserver.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// The page times the app's use with System.currentTimeMillis(): instrumenting the app's activity package lets
// Robolectric's clock answer it, so three minutes pass in idleMainLooper rather than in real time.
@Config(instrumentedPackages = "com.pelrafen.taolock.activity")
public class TaskCompletionTest extends AppTest {
    /**
     * Shared start of both success toasts; each test appends its own amount, for example "10 金币"
     * for task 1.
     */
    private static final String DONE = "恭喜您任务完成,新增加 ";

    /** The task page as the task list opens it, with the push service bound as on a device. */
    private static ActivityController<Activity_WebPage> openTask(String id, String type, String times) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and its binder registered before the activity is built, so any
        // bindService the page makes for PushService, during setup() or later, gets this instance.
        PushService push = Robolectric.buildService(PushService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class), push.onBind(null));
        // In these tests, type "1" with task_times "10" is a page to stay on for 10 seconds, and
        // type "2" with "0" is an app to open.
        Intent i = new Intent(app, Activity_WebPage.class).putExtra("Title", "任务")
                .putExtra("Url", server.host() + "?c=Mobile_Task&a=Sign").putExtra("platform_id", "1")
                .putExtra("task_id", id).putExtra("task_times", times).putExtra("task_type", type);
        // setup() runs create, start and resume, so the controller comes back live; the app test
        // keeps it to drive pause, stop and restart.
        return Robolectric.buildActivity(Activity_WebPage.class, i).setup();
    }

    /**
     * Assumes every posted notification carries EXTRA_TEXT; the match is an exact string
     * comparison.
     */
    private static boolean notified(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (text.equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) return true;
        return false;
    }

    @Test
    public void loadedTaskPageSubmitsAfterTaskTimesThenReloadsUserAndNotifies() throws Exception {
        signUp();
        Activity_WebPage a = openTask("1", "1", "10").get();
        WebView wv = a.findViewById(R.id.web_view);
        // No real page loads, so reporting 100 percent by hand is what marks the page as loaded
        // and starts the task's timing.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        // 9 of the 10 task_times seconds pass with no toast, which checks that the submit does not
        // come early.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The tenth second reaches task_times; the reply comes back asynchronously, so the toast
        // is polled for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String msg = DONE + "10 金币";
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        // Sign-up gives 100 gold, so 100 + 10 = "110" once the user is reloaded.
        waitFor(() -> Data_Share.getdataShare().getUserinfo().getGold().equals("110"));
        waitFor(() -> notified(msg));
    }

    @Test
    public void appOpenedFromPageCountsOnlyAfterThreeMinutesAndOnce() throws Exception {
        signUp();
        Context ctx = RuntimeEnvironment.getApplication();
        // A package with a MAIN/LAUNCHER activity, so the package manager can resolve a launch
        // intent for it; without the filter open_app would have nothing to start.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(ctx.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(launcher, f);

        ActivityController<Activity_WebPage> c = openTask("3", "2", "0");
        // The bridge the page's script sees as "Android", called directly as that script would
        // call it.
        JsAndroid js = (JsAndroid) shadowOf((WebView) c.get().findViewById(R.id.web_view)).getJavascriptInterface("Android");
        js.open_app("com.example.game");
        assertEquals("com.example.game", shadowOf(c.get()).getNextStartedActivity().getComponent().getPackageName());
        // Pause and stop stand for leaving to the game; the clock moves while the page is in the
        // background, and restart through resume is the return, when the stay is judged.
        c.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        c.restart().start().resume();
        assertEquals("您打开的时间太短了，还差那么一点点。请在多体验一会!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A fresh open times a new stay; three minutes suffice and credit 50.
        js.open_app("com.example.game");
        c.pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        c.restart().start().resume();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(DONE + "50 金币", ShadowToast.getTextOfLatestToast());

        // A third stay of the same length is answered with the already-done toast, so the task
        // pays out once.
        js.open_app("com.example.game");
        c.pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        c.restart().start().resume();
        waitFor(() -> "该任务已经完成!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
