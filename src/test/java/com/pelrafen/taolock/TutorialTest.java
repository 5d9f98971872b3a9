/*
 * Walks the lock-screen tutorial. openTutorial signs in on Wi-Fi, builds the tutorial loading
 * page, lets one second pass so that it finishes and starts help_Activity_Lock, then builds that
 * screen from the started intent with window focus. Each step is checked by its text in the
 * MaskLayTop_Eff overlay; click presses a step's button and idles 1100 ms so the overlay's
 * slide-out ends before the next step is read. Gestures reuse LockScreenTest's slide, swipe and
 * centerOf.
 */
package com.pelrafen.taolock;

import android.view.View;
import android.widget.TextView;

import com.pelrafen.taolock.help.help_Activity_Loading;
import com.pelrafen.taolock.help.help_Activity_Lock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.pelrafen.taolock.LockScreenTest.centerOf;
import static com.pelrafen.taolock.LockScreenTest.slide;
import static com.pelrafen.taolock.LockScreenTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialTest extends AppTest {

    /** In the running app (launched first, as MainActivity and About open the tutorial), the loading page opens the tutorial, which gets the window focus. */
    private help_Activity_Lock openTutorial() throws Exception {
        LockServerTest.launchSignedInOnWifi();
        help_Activity_Loading loading = Robolectric.buildActivity(help_Activity_Loading.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A finished loading page shows that the intent it started is its hand-off to the
        // tutorial.
        assertTrue(loading.isFinishing());
        return Robolectric.buildActivity(help_Activity_Lock.class, shadowOf(loading).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
    }

    private static void assertStep(help_Activity_Lock a, String text) {
        // The text doubles as the failure message, so a missing step names itself.
        assertNotNull(text, findText(a.findViewById(R.id.MaskLayTop_Eff), text));
    }

    /** Clicks the step's button and lets its slide-out animation end. */
    private static void click(help_Activity_Lock a, String button) {
        findText(a.findViewById(R.id.MaskLayTop_Eff), button).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tutorialStepsAdvanceAsTheUserFollowsThem() throws Exception {
        help_Activity_Lock a = openTutorial();
        View button = a.findViewById(R.id.lock_unlock_btn_img);
        View pager = a.findViewById(R.id.ViewAdList);
        // The side targets' rewards, left 8 and right 5, match the rewards the two slide steps
        // announce.
        assertEquals("8金币", ((TextView) a.findViewById(R.id.txtGoldLeft)).getText().toString());
        assertEquals("5金币", ((TextView) a.findViewById(R.id.txtGoldRieght)).getText().toString());

        assertStep(a, "解屏向右滑动");
        // Sliding the button right onto the unlock target earns the 5; the later slide onto the
        // link earns the 8.
        slide(button, centerOf(a.findViewById(R.id.lock_unlock_img)));
        assertStep(a, "恭喜您已经获得5枚金币!");
        click(a, "知道了");
        assertStep(a, "向左滑动收益更高");
        slide(button, centerOf(a.findViewById(R.id.lock_unlock_link)));
        assertStep(a, "恭喜您已经获得8枚金币!");
        click(a, "知道了");
        assertStep(a, "向上滑动有惊喜");
        // true swipes up and false swipes down on the ad pager, each moving to the next step.
        swipe(pager, true);
        assertStep(a, "向下滑动返回内容");
        swipe(pager, false);
        click(a, "我已经清楚了");
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipLabelJumpsToTheEnd() throws Exception {
        help_Activity_Lock a = openTutorial();
        // The skip label sits in MaskLayTop, not the step overlay, and jumps straight to the final
        // step.
        findText(a.findViewById(R.id.MaskLayTop), "<结束教程>").performClick();
        click(a, "我已经清楚了");
        assertTrue(a.isFinishing());
    }
}
