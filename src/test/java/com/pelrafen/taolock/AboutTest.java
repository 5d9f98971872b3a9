/*
 * Robolectric tests for the about screens. One test checks that the version label, the copy
 * buttons (clipboard text and toast) and the buttons that open other screens all work. A second
 * test checks that confirming a newer version starts the update service and then an install of the
 * downloaded package. A third test checks the toasts shown for an equal version and for a network
 * failure.
 */
package com.pelrafen.taolock;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.help.help_Activity_Loading;
import com.pelrafen.taolock.tab4.Activity_About;
import com.pelrafen.taolock.tab4.Activity_About_atj;
import com.pelrafen.taolock.tab4.Activity_FeedBack;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.updateserver.UpdateApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AccountTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of the first clip item; this throws if nothing has been copied.
     */
    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Clicks the button, then checks both the copied text and the latest toast.
     */
    private void assertCopies(android.app.Activity screen, int button, String copied, String toast) {
        screen.findViewById(button).performClick();
        assertEquals(copied, clipboard());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutScreensShowVersionCopyContactsAndOpenTheirPages() {
        // The version name is set on the package info Robolectric holds before the screen is
        // built, so the screen reads it while being created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.3";
        Activity_About about = Robolectric.buildActivity(Activity_About.class).setup().get();
        assertEquals("V1.2.3", ((TextView) about.findViewById(R.id.lab_app_var)).getText().toString());
        assertCopies(about, R.id.my_weixingongzhong, "example_account", "微信公众账号已复制");
        assertCopies(about, R.id.my_xinlangweibo, "示例应用微博", "微博账号已复制");

        // The two arrays are parallel: clicking buttons[i] must start screens[i].
        int[] buttons = {R.id.my_Feedback, R.id.my_faq, R.id.my_contact, R.id.my_help};
        Class<?>[] screens = {Activity_FeedBack.class, Activity_WebPage.class, Activity_About_atj.class, help_Activity_Loading.class};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (buttons[i] == R.id.my_faq) {
                assertEquals("常见问题", next.getStringExtra("Title"));
                assertTrue(next.getStringExtra("Url").contains("c=Mobile_FAQ"));
            }
        }
        Activity_About_atj contact = Robolectric.buildActivity(Activity_About_atj.class).setup().get();
        assertCopies(contact, R.id.app_company_qq, "100000", "QQ号已复制");
        assertCopies(contact, R.id.app_company_tel, "4000000000", "电话号码已复制");
        assertCopies(contact, R.id.app_company_mail, "service@app.example", "EMAIL已复制");
    }

    @Test
    public void newerVersionConfirmedIsDownloadedByUpdateApp() throws Exception {
        Activity_About about = Robolectric.buildActivity(Activity_About.class).setup().get();
        about.findViewById(R.id.my_update_app).performClick();
        // The progress dialog stays the latest dialog until the version reply arrives and the
        // confirmation replaces it.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("1.1.0 更新"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("开始下载新版,请稍等...", ShadowToast.getTextOfLatestToast());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateApp.class.getName(), start.getComponent().getClassName());
        assertEquals("taosuoping.apk", start.getStringExtra("Key_App_Name"));
        assertEquals(server.host() + "apk/taolock_2.apk", start.getStringExtra("Key_Down_Url"));
        // Robolectric does not run started services on its own, so the service is created and
        // given the intent here.
        Robolectric.buildService(UpdateApp.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the downloaded file, which must carry the expected name
        // and be non-empty.
        File apk = new File(Uri.parse(install.getDataString()).getPath());
        assertEquals("taosuoping.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void checkUpdateOnSameVersionOrNetworkErrorShowsToast() throws Exception {
        // A second server whose seed reports code_version "1" instead of "2", for which the app
        // shows the already-latest toast.
        ApiServer sameVersion = serverWithSeed("\"code_version\": \"2\"", "\"code_version\": \"1\"");
        try {
            MyToos.getInstance().setProperty("api_host", sameVersion.host());
            Activity_About about = Robolectric.buildActivity(Activity_About.class).setup().get();
            about.findViewById(R.id.my_update_app).performClick();
            waitFor(() -> "您已经是最新版本无需升级!".equals(ShadowToast.getTextOfLatestToast()));

            // Nothing listens on loopback port 1, so the request fails and the error toast
            // appears.
            MyToos.getInstance().setProperty("api_host", "http://127.0.0.1:1/");
            about.findViewById(R.id.my_update_app).performClick();
            waitFor(() -> "版本信息获取错误!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even if a wait times out, so the second server does not outlive the test.
            sameVersion.stop();
        }
    }
}
