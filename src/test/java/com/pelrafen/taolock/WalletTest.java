/*
 * Checks the wallet screen: the gold total, the all, income and expense pages of a ViewPager kept
 * in step with a RadioGroup, the flag that opens it on expenses, and paging of the details list.
 * details reaches a page's list through the fragment manager and waits for its view and the
 * expected count. names reads the visible entry rows, and pullDown fakes the drag that starts a
 * refresh.
 */
package com.pelrafen.taolock;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.connectWeb;
import com.valriren.xlistview.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class WalletTest extends ScreenTestBase {

    static Activity_User_Wallet openWallet(Intent intent) {
        // setup runs the activity through create, start and resume so its views and fragments
        // exist.
        return Robolectric.buildActivity(Activity_User_Wallet.class, intent).setup().get();
    }

    /** The list of page 0 all / 1 income / 2 expense (visited in order, so added in order) once it holds count. */
    static XListView details(Activity_User_Wallet wallet, int page, int count) {
        ((ViewPager) wallet.findViewById(R.id.vp_zone_view)).setCurrentItem(page);
        List<Fragment> pages = wallet.getSupportFragmentManager().getFragments();
        waitFor(() -> pages.size() > page && pages.get(page).getView() != null);
        XListView list = pages.get(page).getView().findViewById(R.id.xlistview);
        // Waits until the adapter holds exactly count items, so callers read rows only after the
        // expected load.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The entry names shown, top to bottom. */
    static List<String> names(XListView list) {
        List<String> out = new ArrayList<String>();
        ListView rows = rows(list);
        // Rows that are hidden or lack a name view are skipped, so only entry rows count.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE && rows.getChildAt(i).findViewById(R.id.name) != null)
                out.add(text(rows.getChildAt(i), R.id.name));
        return out;
    }

    static void pullDown(ListView rows) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp: a down at y 100, eight moves from 150 to 500 in steps of
        // 50, and an up at 500, a 400-pixel drag downward.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50)
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void walletShowsGoldAndAllIncomeAndExpenseEntriesAndOpensOnExpenseWhenAsked() throws Exception {
        signUp();
        earn("1");
        Activity_User_Wallet wallet = openWallet(new Intent());
        waitFor(() -> "110".equals(text(wallet.getWindow().getDecorView(), R.id.my_gold_count)));
        XListView all = details(wallet, 0, 2);
        assertEquals(asList("每日签到", "注册奖励"), names(all));
        assertEquals("10", text(rows(all), R.id.gold));

        RadioGroup tabs = wallet.findViewById(R.id.radiogroup);
        tabs.findViewById(R.id.tab2_t2).performClick();
        assertEquals(asList("每日签到", "注册奖励"), names(details(wallet, 1, 2)));
        ((ViewPager) wallet.findViewById(R.id.vp_zone_view)).setCurrentItem(2);
        assertEquals(R.id.tab2_t3, tabs.getCheckedRadioButtonId());

        Activity_User_Wallet expense = openWallet(new Intent().putExtra("flag", "to_expense"));
        assertEquals(2, ((ViewPager) expense.findViewById(R.id.vp_zone_view)).getCurrentItem());
        assertEquals(R.id.tab2_t3, ((RadioGroup) expense.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void detailsListLoadsNextPageFromFooterAndReloadsFirstPageWhenPulledDown() throws Exception {
        signUp();
        // The sign-up reward plus six tasks plus the four locks below make 1 + 6 + 4 = 11 entries.
        for (String task : new String[]{"1", "2", "3", "5", "101", "102"}) earn(task);
        for (int i = 0; i < 4; i++) {
            connectWeb.request("Api_User_Lock/Lock", null, 1);
            // The server clock moves between locks; the list later shows each lock as its own
            // entry.
            server.advanceClock(600);
        }
        XListView all = details(openWallet(new Intent()), 0, 10);   // 11 entries, 10 a page
        tap(all, "加载更多");
        waitFor(() -> all.getAdapter().getCount() == 11);
        // The oldest entry, the sign-up reward, is the one left for the second page.
        assertEquals("注册奖励", names(all).get(10));

        connectWeb.request("Api_User_Lock/Lock", null, 1);   // a 12th entry, newest first
        pullDown(rows(all));
        tap(all, "加载更多");   // while the refresh runs: no load-more
        assertNotNull(findText(all, "加载更多"));
        // Back to 10: the refresh replaced the list with the first page instead of appending to
        // it.
        waitFor(() -> all.getAdapter().getCount() == 10);
        // Newest first: five lock rewards, then five of the six tasks in reverse order of earning;
        // the first task and the sign-up reward fall to page two.
        assertEquals(asList("锁屏奖励", "锁屏奖励", "锁屏奖励", "锁屏奖励", "锁屏奖励", "下载有礼", "新品上市",
                "完善资料", "下载体验应用", "阅读资讯"), names(all));
    }
}
