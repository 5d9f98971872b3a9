/*
 * Tests Activity_Settings. Each of six toggles stores "1" or "0" under its own user-config key and
 * shows that value when the screen is reopened. The one-key lock toggle broadcasts a launcher
 * shortcut for OneKey_Lock to install it, then to remove it. The info toggle without the
 * phone-state permission asks for it, shows a toast and stays off.
 */
package com.pelrafen.taolock;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ToggleButton;

import com.pelrafen.taolock.tab4.Activity_Settings;
import com.pelrafen.taolock.utils.MyToos;
import com.valriren.lockonekey.OneKey_Lock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Activity_Settings open() {
        return Robolectric.buildActivity(Activity_Settings.class).setup().get();
    }

    private static ToggleButton toggle(Activity_Settings s, int id) {
        return s.findViewById(id);
    }

    @Test
    public void eachToggleStoresOneOrZeroAndIsRestoredWhenReopened() {
        // The info toggle needs this permission; without it the toggle refuses, as the last test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // ids and keys are parallel arrays: ids[i] is stored under keys[i].
        int[] ids = {R.id.toggleButton2, R.id.toggleButton3, R.id.toggleButton4, R.id.toggleButton5,
                R.id.toggleButton6, R.id.toggleButton7};
        String[] keys = {"isLockScreen", "isLockInfo", "isLockInfoHide", "isLockQuery", "isLockFlow", "isTaskBar"};
        // First pass ("1"): a fresh screen shows each toggle unchecked, and a click stores "1".
        // Second pass ("0"): the reopened screen shows each toggle checked, and a click stores
        // "0". So the expected checked state is stored.equals("0").
        for (String stored : new String[]{"1", "0"}) {
            Activity_Settings s = open();
            for (int i = 0; i < ids.length; i++) {
                assertEquals(keys[i], stored.equals("0"), toggle(s, ids[i]).isChecked());
                toggle(s, ids[i]).performClick();
                assertEquals(keys[i], stored, MyToos.getInstance().getUserConfig(keys[i]));
            }
        }
        Activity_Settings reopened = open();
        // After the second pass every key holds "0", so a fresh screen shows all toggles off.
        for (int id : ids) assertFalse(toggle(reopened, id).isChecked());
    }

    @Test
    public void oneKeyLockToggleCreatesAndDeletesTheShortcut() {
        Activity_Settings s = open();
        toggle(s, R.id.toggleButton1).performClick();
        assertEquals("1", MyToos.getInstance().getUserConfig("isCreateOneLock"));
        assertEquals("一键锁屏图标创建完成!", ShadowToast.getTextOfLatestToast());
        // The toggle is clicked on a newly opened screen, so it starts from the stored "1" and
        // turns off.
        toggle(open(), R.id.toggleButton1).performClick();
        assertEquals("0", MyToos.getInstance().getUserConfig("isCreateOneLock"));
        assertEquals("一键锁屏图标已被删除!", ShadowToast.getTextOfLatestToast());

        // Exactly two broadcasts must go out, install then uninstall, and both name the same
        // shortcut and launch intent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(1).getAction());
        for (Intent shortcut : sent) {
            assertEquals("一键锁屏", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(OneKey_Lock.class.getName(), launch.getComponent().getClassName());
        }
    }

    @Test
    public void infoToggleWithoutPhonePermissionAsksForItAndStaysOff() {
        Activity_Settings s = open();
        // Without the permission the click only requests it and shows a toast; the toggle stays
        // off, also after reopening.
        toggle(s, R.id.toggleButton3).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(s).getLastRequestedPermission().requestedPermissions);
        assertEquals("请授予权限,我们才能更好为您服务!", ShadowToast.getTextOfLatestToast());
        assertFalse(toggle(s, R.id.toggleButton3).isChecked());
        assertFalse(toggle(open(), R.id.toggleButton3).isChecked());
    }
}
