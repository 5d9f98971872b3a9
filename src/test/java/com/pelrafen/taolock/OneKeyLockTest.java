/*
 * Tests the one-key lock activity. With OneKey_Lock_Receiver already an active device admin,
 * launching it locks the keyguard and finishes the activity at once. Without it, the activity asks
 * for ACTION_ADD_DEVICE_ADMIN for that receiver, leaves the screen unlocked, and locks and
 * finishes only when the result comes back after the admin is granted.
 */
package com.pelrafen.taolock;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valriren.lockonekey.OneKey_Lock;
import com.valriren.lockonekey.OneKey_Lock_Receiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OneKeyLockTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the admin component the activity must name in its request and use to lock.
     */
    private final ComponentName admin = new ComponentName(app, OneKey_Lock_Receiver.class);

    private boolean screenLocked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    private void activateAdmin() {
        // Marks the receiver as an active admin in the shadow DevicePolicyManager, as if the user
        // had accepted.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
    }

    @Test
    public void withDeviceAdminActiveLocksTheScreenAndCloses() {
        activateAdmin();
        OneKey_Lock lock = Robolectric.buildActivity(OneKey_Lock.class).setup().get();
        assertTrue(screenLocked());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withoutDeviceAdminAsksForItThenLocksOnceGranted() {
        OneKey_Lock lock = Robolectric.buildActivity(OneKey_Lock.class).setup().get();
        Intent ask = shadowOf(lock).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Until the admin is granted, the screen must stay unlocked.
        assertFalse(screenLocked());

        // The admin is made active before the result is delivered, as the system grants it before
        // returning.
        activateAdmin();
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(screenLocked());
        assertTrue(lock.isFinishing());
    }
}
