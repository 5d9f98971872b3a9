package com.pelrafen.taolock;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Activity_Loading;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.xlistview.XListView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the main-screen tests: the app started from its launcher, views found by text. The screen is
 * tall enough for every row of the seeded lists to be laid out, so a user can see and tap it.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class ScreenTestBase extends AppTest {

    /** Signs a user up, then opens the app as {@link #launchMain()} does. */
    static MainActivity launchMainSignedUp() throws Exception {
        signUp();
        return launchMain();
    }

    /** Runs the launcher as Android would and opens the screen it routes a signed-in user to: MainActivity. */
    static MainActivity launchMain() {
        Activity_Loading loading = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps a button of the main tab bar (the shop tab holds radio buttons of the same ids). */
    static void mainTab(MainActivity main, int radioId) {
        main.findViewById(R.id.radiogroup).findViewById(radioId).performClick();
    }

    /** The visible view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps what shows this text as a user would: the nearest clickable view around it, or its list row. */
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

    /** The list inside an XListView, whose rows the user taps. */
    static ListView rows(XListView list) {
        return (ListView) list.getChildAt(0);
    }

    /** Points the app at a loopback port where nothing listens: every request fails. */
    static void serverUnreachable() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        MyToos.getInstance().setProperty("api_host", "http://127.0.0.1:" + port + "/");
    }

    static void serverBack() {
        MyToos.getInstance().setProperty("api_host", server.host());
    }
}
