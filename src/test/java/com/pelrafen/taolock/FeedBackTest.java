/*
 * Tests for the feedback screen run Activity_FeedBack under Robolectric and read what it shows by
 * walking the visible views under its chat list. The first test saves one message through the
 * server's save call before the screen opens. It then sends a second message through the input box
 * and waits until both show in order. The second test checks the toast for sending while signed
 * out, and the toast for sending an empty box after sign-up.
 */
package com.pelrafen.taolock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrafen.taolock.tab4.Activity_FeedBack;
import com.pelrafen.taolock.utils.connectWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class FeedBackTest extends AccountTestBase {
    /** The texts a user sees in the chat list. */
    private static List<String> shownMessages(Activity_FeedBack a) {
        List<String> out = new ArrayList<String>();
        collect(a.findViewById(R.id.xlistview), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so a row whose other bubble is hidden
        // adds only the visible side.
        if (v.getVisibility() != View.VISIBLE) return;
        // Both the sent and the received bubble ids count, and the cast needs those ids to sit on
        // TextViews.
        if (v.getId() == R.id.me_say || v.getId() == R.id.you_say) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void listShowsServerMessagesAndSendingStoresAndReloads() throws Exception {
        signUp();
        Map<String, String> earlier = new HashMap<String, String>();
        earlier.put("content", "锁屏广告太多");
        // The message is saved for the new user before the activity exists, so it can only appear
        // through the screen's first load.
        connectWeb.request("Api_User_Feedback/Save", earlier, 1);
        Activity_FeedBack a = Robolectric.buildActivity(Activity_FeedBack.class).setup().get();
        waitFor(() -> shownMessages(a).equals(List.of("锁屏广告太多")));

        EditText say = a.findViewById(R.id.txtsay);
        say.setText("希望多些任务");
        a.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shownMessages(a).equals(List.of("锁屏广告太多", "希望多些任务")));
        // A successful send empties the input box.
        assertEquals("", say.getText().toString());
    }

    @Test
    public void sendingLoggedOutOrEmptyShowsToast() throws Exception {
        Activity_FeedBack a = Robolectric.buildActivity(Activity_FeedBack.class).setup().get();
        a.findViewById(R.id.btn_send).performClick();
        // Nothing is waited for here, so the signed-out toast must be shown inside the click
        // itself.
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        signUp();
        a.findViewById(R.id.btn_send).performClick();
        // After sign-up the same empty click gives the other toast, which may come later and so is
        // waited for.
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
