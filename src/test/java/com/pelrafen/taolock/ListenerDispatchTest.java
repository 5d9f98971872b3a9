/*
 * Checks that ActivityStatusNotifier and DialogCloseNotifier hand their notifications to listeners
 * on the main thread. Each listener records which thread ran it. Notifications fired from another
 * thread are heard only once the main looper is idled, and then in the order they were fired. A
 * notification fired on the main thread is heard during the call.
 */
package com.pelrafen.taolock;

import android.os.Looper;

import com.android.xkeuops.listener.IActivityStatusChangeListener;
import com.android.xkeuops.listener.IDialogListener;
import com.android.xkeuops.listener.dispatch.ActivityStatusNotifier;
import com.android.xkeuops.listener.dispatch.DialogCloseNotifier;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListenerDispatchTest extends AppTest {
    @Test
    public void listenersHearNotificationsOnTheMainThread() throws Exception {
        List<String> heard = new ArrayList<String>();
        // The cast tells the compiler which listener interface the lambda implements.
        ActivityStatusNotifier.getInstance().addListener((IActivityStatusChangeListener) () ->
                heard.add("destroy on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other")));
        DialogCloseNotifier.getInstance().addListener((IDialogListener) () ->
                heard.add("close on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other")));

        Thread sdk = new Thread(() -> {
            ActivityStatusNotifier.getInstance().notifyActivityDestroy();
            DialogCloseNotifier.getInstance().notifyDialogClose();
        });
        sdk.start();
        // Joining makes sure both notifications were fired before the check that nothing has been
        // heard yet.
        sdk.join();
        assertTrue(heard.isEmpty());
        // Idling runs the deliveries that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("destroy on main", "close on main"), heard);

        DialogCloseNotifier.getInstance().notifyDialogClose();   // already on the main thread: heard at once
        assertEquals("close on main", heard.get(2));
    }
}
