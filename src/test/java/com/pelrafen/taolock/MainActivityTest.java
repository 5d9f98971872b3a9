/*
 * Robolectric tests of the main screen for a signed-up user, reached through launchMain. The first
 * test checks that the first launch starts the lock service, then the push service, then the
 * tutorial, and that a second MainActivity opens no tutorial. The second test checks that the
 * bottom tab bar and the view pager follow each other in both directions. The third test checks
 * that one back press only shows a hint and that a second press finishes the activity.
 */
package com.pelrafen.taolock;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.help.help_Activity_Loading;
import com.valriren.lockscreen.LockServer;
import com.valriren.pushserver.PushService;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void firstRunStartsLockAndPushServicesAndOpensTheTutorialOnce() throws Exception {
        signUp();
        MainActivity main = launchMain();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedService removes each service from the queue it reads, so these two asserts
        // also fix the order: LockServer first, then PushService.
        assertEquals(LockServer.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(PushService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(help_Activity_Loading.class.getName(), next(main));
        // A second MainActivity starts nothing, so next returns null and the tutorial is shown
        // only on the first launch.
        assertNull(next(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void tabBarAndPagerFollowEachOther() throws Exception {
        signUp();
        MainActivity main = launchMain();
        RadioGroup tabs = main.findViewById(R.id.radiogroup);
        ViewPager pager = main.findViewById(R.id.vp_zone_view);
        mainTab(main, R.id.radio_tab4);
        // Tab ids map to zero-based pager pages, so the fourth tab shows page index 3.
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);   // swiped
        assertEquals(R.id.radio_tab2, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() throws Exception {
        signUp();
        MainActivity main = launchMain();
        // The clock is not advanced between the two presses, so the second press falls inside the
        // two-second window.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    static void pressBack(MainActivity main) {
        // A down event followed by an up event makes one full key press, whichever of the two the
        // activity acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
