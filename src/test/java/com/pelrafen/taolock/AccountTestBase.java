package com.pelrafen.taolock;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account-screen tests: type, click, follow the next screen, ask the server. */
public abstract class AccountTestBase extends AppTest {
    /** The launcher gives MyToos the application context (toasts, clipboard); the screens here are opened directly. */
    @Before
    public void appContextForTools() {
        MyToos.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Forgets the session on the device, as after a reinstall with the mobile kept. */
    protected static void signOut() {
        MyToos.getInstance().setProperty("cookie", "");
        Data_Share.getdataShare().setUserinfo(null);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Asserts the screen that `from` started last and opens it with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void waitForNextScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server's reply to an API call made with the session stored on the device. */
    protected static JSONObject ask(String api, String... keyValues) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        try {
            return new JSONObject(connectWeb.request(api, m, 1));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
