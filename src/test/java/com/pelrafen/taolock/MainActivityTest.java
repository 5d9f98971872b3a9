package com.pelrafen.taolock;

import android.app.Application;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.android.xkeuops.OWManager;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.help.help_Activity_Loading;
import com.valriren.lockscreen.LockServer;
import com.valriren.pushserver.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void firstRunOpensTutorialOnceAndStartsLockAndPushServices() throws Exception {
        MainActivity main = launchMainSignedUp();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LockServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(help_Activity_Loading.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the launcher handed the offer wall the signed-up user's id
        assertEquals(Data_Share.getdataShare().getUserinfo().getId(), OWManager.getInstance(app).customUserId);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void radioButtonsAndPagerFollowEachOther() throws Exception {
        MainActivity main = launchMainSignedUp();
        RadioGroup tabs = main.findViewById(R.id.radiogroup);
        mainTab(main, R.id.radio_tab3);
        assertEquals(2, pager(main).getCurrentItem());
        mainTab(main, R.id.radio_tab4);
        assertEquals(3, pager(main).getCurrentItem());

        pager(main).setCurrentItem(1);
        assertEquals(R.id.radio_tab2, tabs.getCheckedRadioButtonId());
        pager(main).setCurrentItem(0);
        assertEquals(R.id.radio_tab1, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = launchMainSignedUp();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static android.support.v4.view.ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.vp_zone_view);
    }

    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
