package com.pelrafen.taolock;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app runs under Robolectric against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private static long mobiles = 13900000000L;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) server = ApiServer.start(0);
        MyToos.getInstance().setProperty("api_host", server.host());
        Data_Share.getdataShare().setUserinfo(null);
    }

    /**
     * Waits for the app's request threads: one still reading the stored cookie when the test ends pins
     * Robolectric's external storage, where MyToos keeps its files, to this test's folder for the next test.
     */
    @After
    public void appRequestsDone() {
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(connectWeb.class.getName()))));
    }

    /**
     * Takes off every window the test left attached: Robolectric keeps a test's activities after it, and their own
     * threads (the register screen's code countdown, the list heads' waits) go on changing texts, whose layout of an
     * old window while Robolectric sets up the next test fails that test.
     */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View view : windows.getWindowViews()) windows.removeView(view, true);
    }

    /** A mobile number no test has used yet (the stand-in keeps its users for the whole run). */
    protected static String newMobile() {
        return String.valueOf(++mobiles);
    }

    /** Registers a user (password 123456) on the stand-in through the app's own connection; returns the form. */
    protected static Map<String, String> register(String mobile, String inviteCode) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        m.put("mobile", mobile);
        m.put("flag", "register");
        connectWeb.request("Api_Sms/Captcha", m, 1);
        m.put("captcha", server.lastCode(mobile));
        m.put("password", MyToos.Md5("123456"));
        m.put("invite_code", inviteCode);
        connectWeb.request("Api_Register/Register", m, 1);
        return m;
    }

    /** Registers a fresh user and logs in through the app's own connection. */
    protected static String signUp() throws Exception {
        String mobile = newMobile();
        connectWeb.request("Api_Login/Login", register(mobile, ""), 1);
        MyToos.getInstance().setUserConfig("mobile", mobile);
        Data_Share.getdataShare().createUserInfo();
        waitFor(() -> Data_Share.getdataShare().getUserinfo() != null);
        return mobile;
    }

    /** Runs a page's call into the app as Android does, on the WebView's own "JavaBridge" thread; rethrows what it threw. */
    protected static void onJavaBridge(Runnable call) throws Exception {
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try { call.run(); } catch (Throwable e) { thrown[0] = e; }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
    }

    /** A second server stand-in whose seed.json has `from` replaced by `to`; the caller stops it. */
    protected static ApiServer serverWithSeed(String from, String to) throws Exception {
        String seed = Files.readString(Path.of("stubs/server/seed.json"));
        assertNotEquals(from + " not in seed.json", seed, seed.replace(from, to));
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.replace(from, to));
        System.setProperty("apiserver.seed", file.toString());
        try {
            return ApiServer.start(0);
        } finally {
            System.clearProperty("apiserver.seed");
            Files.delete(file);
        }
    }

    /** The next started service of this class (services started before it are skipped), or null. */
    protected static Intent nextStartedService(Class<? extends Service> service) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        return null;
    }

    /** The visible view that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Runs the main looper until the condition holds: replies come from the app's own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
