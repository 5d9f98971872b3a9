/*
 * Tests PushService against the server's push list. On create it fetches the unread pushes, posts
 * them as notifications with ids from 1000, and marks them read. It removes the plain push after
 * 10 s and keeps the one that opens a web page. addNotification through the AIDL binder posts one
 * more notification that opens its own page. The second test shows that the list is polled again
 * every PUSH_SLEEP milliseconds and that notification ids keep rising.
 */
package com.pelrafen.taolock;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.valriren.pushserver.IPushMsg;
import com.valriren.pushserver.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushServiceTest extends AppTest {
    private final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    private String text(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // Returns null when no notification has this id, otherwise its main text as a String.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static boolean allPushesRead() {
        try {
            // The list comes back with "data":false once no unread push is left. Checked
            // exceptions are wrapped so the method can be used in waitFor.
            return connectWeb.request("Api_User_Push/GetList", null, 1).contains("\"data\":false");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void unreadPushesBecomeNotificationsAreMarkedReadAndAddNotificationPostsOneOpeningItsOwnPage() throws Exception {
        LockServerTest.launchSignedInOnWifi();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        // A new user has two unread pushes, so two notifications are expected.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);

        Notification page = shadowOf(nm).getNotification(1000);
        assertEquals("新消息", page.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("滑动锁屏即可赚金币", text(1000));
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(page.contentIntent).getSavedIntent();
        assertEquals(Activity_WebPage.class.getName(), opens.getComponent().getClassName());
        assertEquals(server.host() + "?c=Mobile_Bulletin&a=Default", opens.getStringExtra("Url"));
        assertEquals("滑动锁屏即可赚金币", opens.getStringExtra("Title"));
        assertEquals("邀请好友注册可得奖励", text(1001));
        waitFor(PushServiceTest::allPushesRead);

        // This idles 10 s of main looper time. The plain notification 1001 is removed, while 1000,
        // which opens a page, stays.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);   // the plain one goes after 10 s
        assertNull(shadowOf(nm).getNotification(1001));
        assertEquals("滑动锁屏即可赚金币", text(1000));

        // The service is reached through Stub.asInterface, as a client would; the next id is 1002.
        IPushMsg.Stub.asInterface(service.onBind(new Intent())).addNotification("任务", "每日签到", 1, server.host() + "?c=Mobile_Task");
        // The notification is posted on the main looper, so it must be idled first.
        ShadowLooper.idleMainLooper();
        assertEquals("每日签到", text(1002));
        opens = shadowOf(shadowOf(nm).getNotification(1002).contentIntent).getSavedIntent();   // its own page, not the first push's
        assertEquals(server.host() + "?c=Mobile_Task", opens.getStringExtra("Url"));
        assertEquals("每日签到", opens.getStringExtra("Title"));
    }

    @Test
    public void pushesArePolledAgainEveryPushSleep() throws Exception {
        LockServerTest.launchSignedInOnWifi();
        MyToos.getInstance().setUserConfig("PUSH_SLEEP", "200");   // milliseconds, as Data_Share stores Api_Init's value
        Robolectric.buildService(PushService.class).create();
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);

        // The new user's two pushes get ids 1002 and 1003, so the ids keep counting rather than
        // starting again at 1000.
        signUp();   // another user, whose pushes are all unread, is now signed in
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 4);
        assertEquals("滑动锁屏即可赚金币", text(1002));

        // back to a long interval, so that the service polls no more during other tests
        String longSleep = "下次获取推送需要:" + MyToos.getTimefull(1800000);
        MyToos.getInstance().setUserConfig("PUSH_SLEEP", "1800000");
        waitFor(() -> ShadowLog.getLogsForTag("Push").stream().anyMatch(l -> longSleep.equals(l.msg)));
    }
}
