/*
 * Tests connectWeb and MyToos against a local JDK HttpServer on a free port. Login must keep only
 * the name=value pairs from Set-Cookie in the cookie property, each followed by ';', and the echo
 * path shows the same string is sent back as the Cookie header. A non-JSON body and a stopped
 * server must both reach net_error, and every callback must run on the main thread. The second
 * test checks the MD5 hex, the relative-date thresholds and the duration format.
 */
package com.pelrafen.taolock;

import android.os.Looper;

import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetRulesTest extends AppTest {
    @Test
    public void connectWebKeepsCookiePairsSendsThemBackAndReportsFailuresOnMainThread() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/login", ex -> {
            // Both cookies carry attributes, so the test can check that only the pairs are kept.
            ex.getResponseHeaders().add("Set-Cookie", "a=1; path=/");
            ex.getResponseHeaders().add("Set-Cookie", "b=2; HttpOnly");
            reply(ex, "{\"status\":1}");
        });
        http.createContext("/echo", ex -> reply(ex, "{\"cookie\":\"" + ex.getRequestHeaders().getFirst("Cookie") + "\"}"));
        http.createContext("/page", ex -> reply(ex, "<html>not json</html>"));
        http.start();
        MyToos.getInstance().setProperty("api_host", "http://127.0.0.1:" + http.getAddress().getPort() + "/");

        assertEquals("success on main", receive("login"));
        String cookie = MyToos.getInstance().getProperty("cookie");   // pairs in any order, attributes dropped
        // The pairs are compared as sets because their order is not fixed. Splitting "a=1;b=2;" on
        // ";" gives [a=1, b=2], since String.split drops trailing empty strings.
        assertEquals(new TreeSet<String>(Arrays.asList("a=1", "b=2")), new TreeSet<String>(Arrays.asList(cookie.split(";"))));
        assertTrue(cookie.endsWith(";"));
        // The echo context replies with the Cookie header it received, so this shows the stored
        // value is sent as it is.
        assertEquals(cookie, new JSONObject(connectWeb.request("echo", null, 0)).getString("cookie"));
        // An HTML body that cannot be parsed as JSON is reported through net_error, on the main
        // thread.
        assertEquals("error on main", receive("page"));
        http.stop(0);
        // With the server stopped the connection fails, and that also ends in net_error.
        assertEquals("error on main", receive("echo"));
    }

    @Test
    public void toolFormatsOfMd5DatesAndDurations() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MyToos.Md5("123456"));

        // old is 40 days back, past the range shown as days.
        long now = System.currentTimeMillis() / 1000, old = now - 40 * 86400;
        // Boundaries: 59 s is shown as just now; 150 s gives 150 / 60 = 2 minutes, rounded down; 3
        // h 5 s gives 3 hours; 29 days 5 s gives 29 days.
        assertEquals("刚刚", MyToos.getStandardDate(String.valueOf(now - 59)));
        assertEquals("2分钟前", MyToos.getStandardDate(String.valueOf(now - 150)));
        assertEquals("3小时前", MyToos.getStandardDate(String.valueOf(now - 3 * 3600 - 5)));
        assertEquals("29天前", MyToos.getStandardDate(String.valueOf(now - 29 * 86400 - 5)));
        // Older times are shown as an ISO yyyy-MM-dd date in the default time zone.
        assertEquals(LocalDate.ofInstant(Instant.ofEpochSecond(old), ZoneId.systemDefault()).toString(),
                MyToos.getStandardDate(String.valueOf(old)));

        // 999 ms rounds down to 0 seconds. 1800000 ms is 30 minutes, and the zero seconds are
        // still shown. 90061000 = 86400000 + 3600000 + 60000 + 1000, which gives 1 day, 1 hour, 1
        // minute and 1 second.
        assertEquals("0秒", MyToos.getTimefull(999));
        assertEquals("30分0秒", MyToos.getTimefull(1800000));
        assertEquals("1天1小时1分1秒", MyToos.getTimefull(90061000));
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // The length must be sent before the body is written; close ends the exchange.
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** Asks through connectWeb.getUrl and tells which callback came, and on which thread. */
    private static String receive(String api) {
        // A one-element array lets the anonymous receiver store its result in a local the lambda
        // can read.
        String[] got = new String[1];
        connectWeb.getInstance().getUrl(new connectWeb.network_Receiver() {
            @Override
            public void net_success(JSONObject jdata) {
                got[0] = "success" + thread();
            }

            @Override
            public void net_error() {
                got[0] = "error" + thread();
            }
        }, api);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private static String thread() {
        // Code runs on the main thread only when the current looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " on another thread";
    }
}
