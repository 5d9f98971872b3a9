/*
 * Tests the forced update path and the UpdateApp download service. When the server's minimum
 * version is above the app's, MainActivity shows a PopupAlert and starts UpdateApp with an apk
 * name and url; the dialog's install button offers the package installer only once the file is
 * complete. nextInstall drains started activities until one carries the apk MIME type, and
 * startUpdate builds the service with the two extras and delivers one start. A second test points
 * the service at a dead port and checks that it stops itself with no file left.
 */
package com.pelrafen.taolock;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.widget.PopupAlert;
import com.valriren.updateserver.UpdateApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next install screen started (other started screens are skipped), or null. */
    private static Intent nextInstall() {
        // Each call removes the intent it returns, so skipped non-install screens are consumed;
        // the loop ends with null when the queue is empty.
        for (Intent n; (n = shadowOf(app()).getNextStartedActivity()) != null; )
            if ("application/vnd.android.package-archive".equals(n.getType())) return n;
        return null;
    }

    private static ServiceController<UpdateApp> startUpdate(String name, String url) {
        Intent i = new Intent(app(), UpdateApp.class).putExtra("Key_App_Name", name).putExtra("Key_Down_Url", url);
        // Flags 0 and start id 1, as for the first start the system would deliver.
        return Robolectric.buildService(UpdateApp.class, i).create().startCommand(0, 1);
    }

    @Test
    public void tooOldVersionMustUpdateAndInstallsOnlyTheCompleteDownload() throws Exception {
        // the same catalogue with the minimum version above the app's versionCode 1, read by a second stand-in
        ApiServer newer = serverWithSeed("\"min\": {\"code_version\": \"1\"", "\"min\": {\"code_version\": \"2\"");
        // The app takes its API host from this property, so every request now goes to the newer
        // server.
        MyToos.getInstance().setProperty("api_host", newer.host());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets delayed work posted during setup run on the paused looper before the dialog is
        // polled for.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupAlert);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 退出程序 ends the process (System.exit): shown, not pressed
        for (String t : new String[]{"升级提示", "您的版本太低,必须升级后才能继续!\r\n您的版本:1.0\r\n最新版本:1.1.0", "退出程序"})
            assertNotNull(t, findText(root, t));
        assertEquals("开始下载新版,请稍等...", ShadowToast.getTextOfLatestToast());

        // The start intent is kept, so the service can later be run from the very intent the app
        // sent.
        Intent start = nextStartedService(UpdateApp.class);
        assertEquals("taosuoping.apk", start.getStringExtra("Key_App_Name"));
        assertEquals(newer.host() + "apk/taolock_2.apk", start.getStringExtra("Key_Down_Url"));

        findText(root, "开始安装").performClick();   // the download has not begun
        assertEquals("文件可能没有下载完整，请稍等!", ShadowToast.getTextOfLatestToast());

        // Built from that intent, the service downloads the url just checked.
        ServiceController<UpdateApp> s = Robolectric.buildService(UpdateApp.class, start).create().startCommand(0, 1);
        waitFor(() -> new File(MyToos.getInstance().getDirPath("download"), "taosuoping.apk").exists());
        // A complete download offers the installer by itself.
        waitFor(() -> nextInstall() != null);   // offered as soon as it is complete
        findText(root, "开始安装").performClick();
        assertTrue(nextInstall().getData().getPath().endsWith("/download/taosuoping.apk"));
        // Both are shut down so neither outlives the test.
        s.destroy();
        newer.stop();
    }

    @Test
    public void failedDownloadStopsWithNothingToInstall() throws Exception {
        File dir = new File(MyToos.getInstance().getDirPath("download"));
        // Nothing is expected to listen on port 1 of loopback, so the download fails at once.
        ServiceController<UpdateApp> bad = startUpdate("bad.apk", "http://127.0.0.1:1/apk/none.apk");
        waitFor(() -> shadowOf(bad.get()).isStoppedBySelf());
        assertFalse(new File(dir, "bad.apk").exists());
        try {
            // With no complete file, installApk must throw rather than start the installer.
            bad.get().installApk();
            fail("installed an incomplete file");
        } catch (Exception expected) {
        }
        assertNull(nextInstall());
        bad.destroy();
    }
}
