/*
 * Checks the error handling shared by four list screens: the task, shop, wallet and feedback
 * lists. When the server can't be reached, each list shows exactly one error view beside it, and a
 * second failed load adds no other. The retry button reloads the rows once the server is back.
 * errorShowsOnceAndRetryReloads runs this check for any XListView by counting error views among
 * the list's siblings. Each test makes the server unreachable before the list loads and relies on
 * the helper to point api_host back at the server.
 */
package com.pelrafen.taolock;

import android.content.Intent;
import android.view.ViewGroup;
import com.pelrafen.taolock.activity.*;
import com.pelrafen.taolock.tab4.Activity_FeedBack;
import com.pelrafen.taolock.utils.*;
import com.valriren.xlistview.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.util.concurrent.TimeUnit;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ListErrorTest extends ScreenTestBase {

    /**
     * Counts the direct children of root that hold a button1 anywhere in their subtree.
     */
    static int errorViews(ViewGroup root) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).findViewById(R.id.button1) != null) n++;
        return n;
    }

    /**
     * With the server unreachable the list shows one error view, still one after a second failed load
     * (pulled down); with the server back its retry button takes it away and the list shows its rows.
     */
    static void errorShowsOnceAndRetryReloads(XListView list, int rows) throws Exception {
        ViewGroup root = (ViewGroup) list.getParent();
        waitFor(() -> errorViews(root) == 1);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The second load is a pull-down on the list's rows.
        WalletTest.pullDown(rows(list));
        long end = System.currentTimeMillis() + 500;   // a refused connection fails at once
        waitFor(() -> System.currentTimeMillis() > end);
        // A repeated failure must not add a second error view.
        assertEquals(1, errorViews(root));

        // Points the API back at the test server, undoing serverUnreachable, so that the retry can
        // succeed.
        MyToos.getInstance().setProperty("api_host", server.host());
        tap(root, "重新加载");
        // rows is the number of items the server returns for that list.
        waitFor(() -> list.getAdapter().getCount() == rows);
        assertEquals(0, errorViews(root));
    }

    @Test
    public void taskAndShopListsShowOneErrorViewAndReloadOnRetry() throws Exception {
        signUp();
        serverUnreachable();
        Activity_Loading loading = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);   // no reply: the launcher moves on after 2.9 s
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup().get();
        errorShowsOnceAndRetryReloads(TaskListTest.taskList(main, 0, 0).mListView, 4);

        // Needed again because the retry above restored the host.
        serverUnreachable();
        errorShowsOnceAndRetryReloads(ShopTest.goods(ShopTest.openShop(main), 0, 0), 2);
    }

    @Test
    public void walletAndFeedbackListsShowOneErrorViewAndReloadOnRetry() throws Exception {
        signUp();
        // A stored message gives the feedback list its one row after the retry.
        connectWeb.request("Api_User_Feedback/Save", singletonMap("content", "你好"), 1);
        serverUnreachable();
        errorShowsOnceAndRetryReloads(WalletTest.details(WalletTest.openWallet(new Intent()), 0, 0), 1);

        serverUnreachable();
        Activity_FeedBack feedback = Robolectric.buildActivity(Activity_FeedBack.class).setup().get();
        // The list sits in the first fragment, whose view exists only once that fragment has been
        // created.
        waitFor(() -> feedback.fragments.get(0).getView() != null);
        errorShowsOnceAndRetryReloads(feedback.fragments.get(0).getView().findViewById(R.id.xlistview), 1);
    }
}
