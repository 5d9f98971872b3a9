package com.pelrafen.taolock;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.connectWeb;
import com.valriren.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class WalletTest extends ScreenTestBase {

    /** The server credits the signed-in user for one of its tasks (platform 1). */
    static void earn(String taskId) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        m.put("platform_id", "1");
        m.put("task_id", taskId);
        connectWeb.request("Api_User_Task/Save", m, 1);
    }

    static Activity_User_Wallet openWallet(Intent intent) {
        return Robolectric.buildActivity(Activity_User_Wallet.class, intent).setup().get();
    }

    /**
     * The details list of page 0 all / 1 income / 2 expense, once it holds that many entries. The pages are
     * visited in order, so they are added in order.
     */
    static XListView details(Activity_User_Wallet wallet, int page, int count) {
        ((ViewPager) wallet.findViewById(R.id.vp_zone_view)).setCurrentItem(page);
        List<Fragment> pages = wallet.getSupportFragmentManager().getFragments();
        waitFor(() -> pages.size() > page && pages.get(page).getView() != null);
        XListView list = pages.get(page).getView().findViewById(R.id.xlistview);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The entry names the list shows, top to bottom. */
    static List<String> names(XListView list) {
        List<String> out = new ArrayList<String>();
        ListView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.name);
            if (name != null && rows.getChildAt(i).getVisibility() == View.VISIBLE) out.add(name.getText().toString());
        }
        return out;
    }

    @Test
    public void walletShowsGoldAndAllIncomeAndExpenseEntries() throws Exception {
        signUp();
        earn("1");
        Activity_User_Wallet wallet = openWallet(new Intent());
        waitFor(() -> "110".equals(((TextView) wallet.findViewById(R.id.my_gold_count)).getText().toString()));
        assertEquals(Arrays.asList("每日签到", "注册奖励"), names(details(wallet, 0, 2)));
        TextView gold = details(wallet, 0, 2).findViewById(R.id.gold);
        assertEquals("10", gold.getText().toString());

        RadioGroup tabs = wallet.findViewById(R.id.radiogroup);
        tabs.findViewById(R.id.tab2_t2).performClick();
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.vp_zone_view)).getCurrentItem());
        assertEquals(Arrays.asList("每日签到", "注册奖励"), names(details(wallet, 1, 2)));
        details(wallet, 2, 0);   // the stand-in spends nothing
        assertEquals(R.id.tab2_t3, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void toExpenseFlagOpensTheExpensePage() throws Exception {
        signUp();
        Activity_User_Wallet wallet = openWallet(new Intent().putExtra("flag", "to_expense"));
        assertEquals(2, ((ViewPager) wallet.findViewById(R.id.vp_zone_view)).getCurrentItem());
        assertEquals(R.id.tab2_t3, ((RadioGroup) wallet.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void detailsListLoadsMoreOnFooterAndReloadsFirstPageWhenPulledDown() throws Exception {
        signUp();   // 1 entry
        for (String task : new String[]{"1", "2", "3", "5", "101", "102"}) earn(task);
        for (int i = 0; i < 4; i++) {
            connectWeb.request("Api_User_Lock/Lock", null, 1);
            server.advanceClock(600);
        }
        XListView all = details(openWallet(new Intent()), 0, 10);   // 11 entries, 10 a page

        tap(all, "加载更多");
        waitFor(() -> all.getAdapter().getCount() == 11);
        List<String> shown = names(all);
        assertEquals("注册奖励", shown.get(shown.size() - 1));

        connectWeb.request("Api_User_Lock/Lock", null, 1);   // a 12th entry, newest first
        pullDown(rows(all));
        waitFor(() -> all.getAdapter().getCount() == 10);
        assertEquals(Arrays.asList("锁屏奖励", "锁屏奖励", "锁屏奖励", "锁屏奖励", "锁屏奖励", "下载有礼", "新品上市",
                "完善资料", "下载体验应用", "阅读资讯"), names(all));
    }

    static void pullDown(ListView rows) {
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50)
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
