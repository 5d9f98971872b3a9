/*
 * Drives the web page's download bridge end to end. Three downloads run at most two at a time,
 * each reaches state 100 and launches an installer. The test then checks a URL on another host, a
 * missing file, a reply without a length, and a file that is not a package. Last, it checks the
 * page's reaction when the user returns without installing, and the state reported once the
 * package is installed.
 */
package com.pelrafen.taolock;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.JsAndroid;
import com.pelrafen.taolock.utils.MyToos;
import com.sun.net.httpserver.HttpServer;
import com.valriren.download.DownloadManage;
import com.valriren.download.DownloadService;
import com.valriren.download.DownloadThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {
    private static final String GAME = "com.example.game";

    /**
     * Where the download code is expected to store a URL: the download folder plus the MD5 of the
     * URL and ".apk".
     */
    private static File apk(String url) {
        return new File(MyToos.getInstance().getDirPath("download"), MyToos.Md5(url) + ".apk");
    }

    @Test
    public void pageDownloadsTwoApksAtOnceReportsStateInstallsAndTimesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(app, Activity_WebPage.class).putExtra("Title", "下载体验应用")
                .putExtra("Url", server.host() + "?c=Mobile_Task&a=App&id=3")
                .putExtra("platform_id", "1").putExtra("task_id", "3").putExtra("task_type", "2");
        ActivityController<Activity_WebPage> c = Robolectric.buildActivity(Activity_WebPage.class, i).setup();
        // The object the page reaches as "Android", taken from the WebView's registered JavaScript
        // interfaces.
        JsAndroid js = (JsAndroid) shadowOf((WebView) c.get().findViewById(R.id.web_view)).getJavascriptInterface("Android");
        String[] urls = {server.host() + "apk/a.apk", server.host() + "apk/b.apk", server.host() + "apk/c.apk"};
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        for (String u : urls)   // what the stand-in's bytes would hold in a real APK
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk(u).getAbsolutePath(), game);

        // the page starts the download service; the system creates it before the page can call
        Robolectric.buildService(DownloadService.class, nextStartedService(DownloadService.class)).create().startCommand(0, 1);
        double[] state = new double[1];
        // Before any download, the state is 0.
        onJavaBridge(() -> state[0] = js.get_download_state(urls[0], GAME));   // the page's first call
        assertEquals(0, state[0], 0);

        for (String u : urls) onJavaBridge(() -> js.download_apk(u));
        DownloadService d = DownloadService.getInstance();
        assertTrue(d.isDownIng(MyToos.Md5(urls[0])) && d.isDownIng(MyToos.Md5(urls[1])));
        assertFalse(d.isDownIng(MyToos.Md5(urls[2])));   // queued until one of the two ends
        // Waiting for the queued third download first implies one of the first two has freed its
        // slot. The next line then confirms both are done.
        waitFor(() -> js.get_download_state(urls[2], GAME) == 100);
        waitFor(() -> js.get_download_state(urls[0], GAME) == 100 && js.get_download_state(urls[1], GAME) == 100);

        List<String> installs = new ArrayList<>();
        waitFor(() -> {   // each install starts from its download's success callback
            for (Intent n; (n = shadowOf(app).getNextStartedActivity()) != null; ) {
                assertEquals(Intent.ACTION_VIEW, n.getAction());
                assertEquals("application/vnd.android.package-archive", n.getType());
                installs.add(n.getData().getPath());
            }
            return installs.size() >= 3;
        });
        // Exactly three: each download produced one installer start and none was repeated.
        assertEquals(3, installs.size());
        for (String u : urls) assertTrue(installs.contains(apk(u).getAbsolutePath()));

        String other = urls[0].replace("127.0.0.1", "localhost");   // the stand-in by another name: another site
        onJavaBridge(() -> js.download_apk(other));
        // The URL on another host is refused and never enters the download set.
        assertFalse(d.isDownIng(MyToos.Md5(other)));
        String gone = server.host() + "apk/gone";   // a 404 fails the task and ends it
        onJavaBridge(() -> js.download_apk(gone));
        waitFor(() -> !d.isDownIng(MyToos.Md5(gone)));
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // sends no Content-Length
        // Sending length 0 makes the body chunked; it carries 9 bytes and then closes.
        chunked.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write(new byte[9]); ex.close(); });
        chunked.start();
        String nolen = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/n.apk", bad = server.host() + "apk/bad.apk";
        DownloadManage.getInstance().download(nolen);   // no listener
        waitFor(() -> DownloadManage.getInstance().Is_Complatedownload(nolen));
        // The server is stopped first, so the repeat call has no server to fetch from.
        chunked.stop(0);
        DownloadManage.getInstance().download(nolen);   // already downloaded
        DownloadManage.getInstance().download_APK(bad, app);   // not a package: deleted
        // Waits until every DownloadThread has ended, so the check for the deleted file is not
        // racing the download.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloadThread));
        assertFalse(apk(bad).exists());

        // Runs the page through the lifecycle of leaving and coming back.
        c.pause().stop().restart().start().resume();   // back from the installer without installing
        assertEquals("请先安装应用并且体验几分钟!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(app.getPackageManager()).installPackage(game);
        // Once the package is installed, the state for that URL becomes 101.
        assertEquals(101, js.get_download_state(urls[0], GAME), 0);
    }
}
