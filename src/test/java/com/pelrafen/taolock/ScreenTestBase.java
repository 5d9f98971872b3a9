package com.pelrafen.taolock;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.pelrafen.taolock.activity.*;
import com.pelrafen.taolock.utils.*;
import com.valriren.xlistview.XListView;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import java.net.ServerSocket;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the main-screen tests; the screen is tall enough to lay out every row of the seeded lists. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class ScreenTestBase extends AppTest {

    /** Runs the launcher as Android would and opens where it routes a signed-in user: MainActivity. */
    static MainActivity launchMain() {
        Activity_Loading loading = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The server credits the signed-in user for one of its tasks. */
    static void earn(String taskId) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        m.put("platform_id", "1");
        m.put("task_id", taskId);
        connectWeb.request("Api_User_Task/Save", m, 1);
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The main tab bar's button (the shop tab holds radio buttons of the same ids). */
    static void mainTab(MainActivity main, int radioId) {
        main.findViewById(R.id.radiogroup).findViewById(radioId).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps what shows this text: the nearest clickable view around it, else its list row. */
    static void tap(View root, String text) {
        View v = findText(root, text);
        assertNotNull(text + " not shown", v);
        for (; v != null; v = (View) v.getParent()) {
            if (v.isClickable()) { v.performClick(); return; }
            if (v.getParent() instanceof ListView) {
                ListView lv = (ListView) v.getParent();
                int pos = lv.getPositionForView(v);
                lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
                return;
            }
        }
        fail(text + " is not clickable");
    }

    /** The list inside an XListView: its rows, headers first. */
    static ListView rows(XListView list) {
        return (ListView) list.getChildAt(0);
    }

    /** Points the app at a loopback port where nothing listens. */
    static void serverUnreachable() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            MyToos.getInstance().setProperty("api_host", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
    }
}
