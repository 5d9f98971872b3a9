/*
 * Tests the lock screen Activity_Lock with a real LockServer and PushService behind it.
 * startServices signs in on wifi, applies settings and creates both services. It registers their
 * binders so the screen's bindService reaches them, then waits until the ads are loaded.
 * openLockScreen then broadcasts screen-off, builds the activity LockServer started and pauses and
 * resumes it. slide and swipe fake touches on the slider button and the ad pager, and shownAd and
 * assertLeftSideShows match the current page to its ad. The tests cover clock, info and reward,
 * opening an ad's task page, search, and closing on a ringing call or when no image is usable.
 */
package com.pelrafen.taolock;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.model.LockScreen;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.viewpages.VerticalViewPager;
import com.valriren.lockscreen.Activity_Lock;
import com.valriren.lockscreen.ILockServer;
import com.valriren.lockscreen.LockServer;
import com.valriren.pushserver.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startServices and read by the ad helpers.
     */
    private ILockServer lock;
    /**
     * Set by openLockScreen and kept so later lifecycle steps can be run on the same screen.
     */
    private ActivityController<Activity_Lock> screen;

    /** Signed in on wifi with these settings; the lock and push services run, bindService hands out their binders. */
    private void startServices(String... settings) throws Exception {
        LockServerTest.launchSignedInOnWifi();
        // Settings come as key and value pairs, for example "isLockInfo", "1"; an odd count would
        // index past the end.
        for (int i = 0; i < settings.length; i += 2) MyToos.getInstance().setUserConfig(settings[i], settings[i + 1]);
        lock = LockServerTest.createLockServer();
        IBinder push = Robolectric.buildService(PushService.class).create().get().onBind(new Intent());
        // bindService calls with this action and package are answered with the lock binder;
        // without this the screen could not reach the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.valriren.Service.LOCK_SERVER")
                .setPackage(app.getPackageName()), new ComponentName(app, LockServer.class), lock.asBinder());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.valriren.Service.PUSH_SERVER")
                .setPackage(app.getPackageName()), new ComponentName(app, PushService.class), push);
        LockServerTest.waitForAdsLoaded(lock);
    }

    /** The screen goes off: LockServer opens the lock screen; then the screen comes on (pause, resume). */
    private Activity_Lock openLockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The screen is built from the intent LockServer started, so it gets the same extras.
        screen = Robolectric.buildActivity(Activity_Lock.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return screen.pause().resume().get();
    }

    /** Drags the slider button to x, as Activity_Lock reads the touch: raw X of down, move and up. */
    static void slide(View button, int x) {
        // The drag starts at the button's centre; the move and the release both go to x.
        int from = button.getLeft() + button.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    static int centerOf(View v) {
        return v.getLeft() + v.getWidth() / 2;
    }

    /** A finger swipes the ad pager up (next ad) or down (previous ad). */
    static void swipe(View pager, boolean up) {
        // The drag runs between 80% and 20% of the height; for a height of 1000 an upward swipe
        // moves 800 to 200 through 680, 560, 440, 320 and 200.
        float x = pager.getWidth() / 2f, from = pager.getHeight() * (up ? 0.8f : 0.2f), to = pager.getHeight() * (up ? 0.2f : 0.8f);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        // One second lets the pager settle on its new page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private <T extends View> T view(Activity_Lock a, int id) {
        return a.findViewById(id);
    }

    private String text(Activity_Lock a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ad whose image the current page shows. */
    private LockScreen shownAd(Activity_Lock a) {
        VerticalViewPager pager = view(a, R.id.ViewAdList);
        // Each page fragment carries its image path as imageUrl, which is matched against each
        // ad's local image.
        String image = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getArguments().getString("imageUrl");
        for (LockScreen ad : LockServerTest.ads(lock).getData()) if (image.equals(ad.getLocal_img())) return ad;
        // A page whose image matches no ad fails with that path as the message.
        throw new AssertionError(image);
    }

    /** The left gold and the left icon follow the ad on the current page. */
    private void assertLeftSideShows(Activity_Lock a, LockScreen ad) {
        // An ad worth "0" gold is not checked for gold text.
        if (!ad.getGold().equals("0")) assertEquals(ad.getGold() + "金币", text(a, R.id.txtGoldLeft));
        // Type "2" expects unlock_shop, type "3" expects unlock_down, and any other type expects
        // unlock_link.
        int icon = ad.getType().equals("2") ? R.mipmap.unlock_shop : ad.getType().equals("3") ? R.mipmap.unlock_down : R.mipmap.unlock_link;
        assertEquals(ad.getName(), icon, shadowOf(((ImageView) view(a, R.id.lock_unlock_link)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockScreenShowsClockInfoAndAdsAndSlidingRightUnlocksWithTheReward() throws Exception {
        startServices("isLockInfo", "1");
        Activity_Lock a = openLockScreen();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The clock format follows the device's 24-hour setting.
        String format = DateFormat.is24HourFormat(a) ? "HH:mm" : "h:mm";
        assertEquals(DateFormat.format(format, System.currentTimeMillis()), text(a, R.id.txtTime));
        assertEquals(DateFormat.format("yyyy-MM-dd EEE", new Date()), text(a, R.id.txtDay));
        ViewGroup content = view(a, android.R.id.content);
        // The isLockInfo setting of "1" makes the second content child an info text that names the
        // wifi connection.
        assertTrue(((TextView) content.getChildAt(1)).getText().toString().contains("WIFI"));
        assertTrue(content.getChildAt(2) instanceof ImageView);   // the search button
        // Without isLockInfoHide set to "0", the screen is fullscreen.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        VerticalViewPager pager = view(a, R.id.ViewAdList);
        assertEquals(3, pager.getAdapter().getCount());
        assertLeftSideShows(a, shownAd(a));
        // The swipe direction comes from comparing target and current page: from 0 it goes up to 1
        // and 2, then down to 1 and 0.
        for (int page : new int[]{1, 2, 1, 0}) {
            swipe(pager, page > pager.getCurrentItem());
            assertEquals(page, pager.getCurrentItem());
            assertLeftSideShows(a, shownAd(a));
        }
        // The right-side reward is 2 gold, the amount LockServer holds.
        assertEquals("2金币", text(a, R.id.txtGoldRieght));

        // Dropping the button on the right unlock image unlocks and finishes the screen.
        slide(view(a, R.id.lock_unlock_btn_img), centerOf(view(a, R.id.lock_unlock_img)));
        assertTrue(a.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "恭喜您又获得2金币".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // The reward raises the gold from 100 to 102.
        waitFor(() -> Data_Share.getdataShare().getUserinfo().getGold().equals("102"));
        // The held reward is used up once it has been paid.
        assertEquals(0, lock.getRieghtGold());
    }

    @Test
    public void slidingLeftOpensTheShownAdsTaskPageAlsoWhenAnAdHasNoImage() throws Exception {
        startServices();
        // Deleting the first ad's image leaves only two pages.
        new File(LockServerTest.ads(lock).getData().get(0).getLocal_img().replace("file://", "")).delete();
        Activity_Lock a = openLockScreen();

        VerticalViewPager pager = view(a, R.id.ViewAdList);
        assertEquals(2, pager.getAdapter().getCount());
        swipe(pager, true);
        assertEquals(1, pager.getCurrentItem());
        LockScreen ad = shownAd(a);
        assertLeftSideShows(a, ad);
        // Dropping the button on the left icon opens the shown ad's page.
        slide(view(a, R.id.lock_unlock_btn_img), centerOf(view(a, R.id.lock_unlock_link)));

        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.getName(), page.getStringExtra("Title"));
        assertEquals(ad.getUrl(), page.getStringExtra("Url"));
        // Joining the four extras compares them all in one assertion.
        assertEquals(ad.getPlatform_id() + ad.getTask_id() + ad.getTimes() + ad.getType(), page.getStringExtra("platform_id")
                + page.getStringExtra("task_id") + page.getStringExtra("task_times") + page.getStringExtra("task_type"));
        assertTrue(a.isFinishing());

        screen.pause().stop().destroy();   // the finished screen goes, and its clock tick with it
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // A duration of zero means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }

    @Test
    public void searchButtonOpensTheSearchPageOverTheLockScreenThatKeepsTheStatusBarWhenSet() throws Exception {
        // An isLockInfoHide of "0" keeps the status bar, so there is no fullscreen flag.
        startServices("isLockInfoHide", "0");
        Activity_Lock a = openLockScreen();
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = view(a, android.R.id.content);
        // The last content child is the search button.
        content.getChildAt(content.getChildCount() - 1).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.btn_query).performClick();
        // An empty query only toasts and starts nothing.
        assertEquals("请先输入要搜索的内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.txtKeyStr)).setText("天气");
        popup.getContentView().findViewById(R.id.btn_query).performClick();

        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals("搜索 天气", search.getStringExtra("Title"));
        // The keyword is percent-encoded as UTF-8 into the search URL.
        assertEquals("http://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", search.getStringExtra("Url"));
        assertTrue(a.isFinishing());
        Activity_WebPage web = Robolectric.buildActivity(Activity_WebPage.class, search).setup().get();
        // The page opened from the lock screen can show above the lock.
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void ringingCallOrNoUsableImageClosesTheLockScreen() throws Exception {
        startServices();
        Activity_Lock a = openLockScreen();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing call closes the screen within a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // With every image deleted, a freshly opened screen finishes at once.
        for (LockScreen ad : LockServerTest.ads(lock).getData()) new File(ad.getLocal_img().replace("file://", "")).delete();
        assertTrue(openLockScreen().isFinishing());
    }
}
