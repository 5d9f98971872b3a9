/*
 * Tests the home and task-hall lists inside MainActivity: the header's gold, yesterday's income,
 * banners and buttons, heads that wait for app info arriving late, the floating gold bar, and what
 * tapping a row starts. taskList is the shared entry; it polls until the tab fragment's child
 * container holds the list fragment and its adapter reports the expected count, because the list
 * fills from the server asynchronously. Screen helpers such as rows, text, tap, next, launchMain
 * and earn are inherited, while ShopTest and WalletTest lend their shop and pull-down helpers.
 */
package com.pelrafen.taolock;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.ListView;
import com.android.xkeuops.OWManager;
import com.bb.dd.BeiduoPlatform;
import com.google.gson.Gson;
import com.pelrafen.taolock.activity.*;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.widget.BannerViewPager;
import com.valriren.xlistview.fragment.Activity_tab_page_task;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TaskListTest extends ScreenTestBase {

    /** The task list of main tab 0 (home) or 1 (task hall), once it holds that many tasks. */
    static Activity_tab_page_task taskList(MainActivity main, int tab, int tasks) {
        // Tab 0's list lives in tab1_content and tab 1's in tab2_content of that tab fragment's
        // child manager; any other tab number also looks in tab2_content.
        FragmentManager fm = main.fragments.get(tab).getChildFragmentManager();
        int id = tab == 0 ? R.id.tab1_content : R.id.tab2_content;
        // The count must match exactly; with the server's data home settles at 4 rows and the task
        // hall at 5.
        waitFor(() -> fm.findFragmentById(id) != null
                && ((Activity_tab_page_task) fm.findFragmentById(id)).mListView.getAdapter().getCount() == tasks);
        return (Activity_tab_page_task) fm.findFragmentById(id);
    }

    @Test
    public void homeHeaderShowsGoldYesterdaysIncomeAndBannersAndItsButtonsWork() throws Exception {
        signUp();
        server.advanceClock(24 * 3600);   // the sign-up reward (100) is now yesterday's income
        earn("5");                        // +20 today
        Data_Share.getdataShare().createUserInfo();   // as the launcher does, before the header reads it
        // 100 from sign-up plus 20 earned today gives "120".
        waitFor(() -> "120".equals(Data_Share.getdataShare().getUserinfo().getGold()));
        MainActivity main = launchMain();
        shadowOf(main).clearNextStartedActivities();

        Activity_tab_page_task list = taskList(main, 0, 4);
        View head = rows(list.mListView);
        assertEquals("120", text(head, R.id.txtUserGold));
        assertEquals("100", text(head, R.id.txtDayGold));
        // Three indicator dots, one per banner the server returns for home.
        assertEquals(3, ((ViewGroup) head.findViewById(R.id.layout_viewpager_indicator)).getChildCount());
        tap(head, "加载更多");   // page 2: no more tasks
        FragmentManager fm = list.getFragmentManager();
        // Detaching and reattaching destroys and rebuilds the fragment's view; the old header is
        // gone, so it is looked up again and must show page 1, not the empty page 2.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();   // its view rebuilt: page 1 again
        head = rows(taskList(main, 0, 4).mListView);
        head.findViewById(R.id.btn_gold_wallet).performClick();
        // The wallet button starts the wallet screen.
        assertEquals(Activity_User_Wallet.class.getName(), next(main));
        head.findViewById(R.id.btn_start_task).performClick();
        // The start-task button only switches the main pager to tab 1, the task hall.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_zone_view)).getCurrentItem());
    }

    @Test
    public void headsWaitForLateBannersAndGoldWithoutNewThreadsAndBannersTurnOnlyOnScreen() throws Exception {
        signUp();
        // appInfo is private, so reflection is the only way to clear it here.
        Field appInfo = Data_Share.class.getDeclaredField("appInfo");
        appInfo.setAccessible(true);
        appInfo.set(Data_Share.getdataShare(), null);   // not loaded, as in a process the system restored
        // A user without gold, so the heads have nothing to bind until createUserInfo reloads it.
        Data_Share.getdataShare().setUserinfo(new Gson().fromJson("{data:{nickname:'',avatar:'',yesterday_income:'0'}}", User_Info.class));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View home = rows(taskList(c.get(), 0, 4).mListView);
        View goods = rows(ShopTest.goods(ShopTest.openShop(c.get()), 0, 2));
        // The banner list is emptied and its old content kept under another key, so the JSON stays
        // valid.
        ApiServer bare = serverWithSeed("\"image\": [\"img/", "\"image\": [], \"was\": [\"img/");   // no banners
        MyToos.getInstance().setProperty("api_host", bare.host());
        Data_Share.getdataShare().createAppInfo(null);
        // Polling until New_Banner is set shows the app info from the bare server has arrived,
        // with an empty banner list.
        waitFor(() -> Data_Share.getdataShare().getAppInfo().New_Banner != null);
        // The bare server is stopped and the host restored, so every later request goes to the
        // main server.
        bare.stop();
        MyToos.getInstance().setProperty("api_host", server.host());
        MainActivity late = Robolectric.buildActivity(MainActivity.class).setup().get();   // heads start on no banners
        taskList(late, 0, 4);
        ShopTest.goods(ShopTest.openShop(late), 0, 2);
        // Thread ids come from a rising counter, so the gap between two new threads' ids bounds
        // how many threads were made in that second of polling.
        long thread = new Thread().getId(), end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(new Thread().getId() - thread < 10);   // no new thread at each turn of the looper

        ViewPager tabs = c.get().findViewById(R.id.vp_zone_view);
        tabs.setCurrentItem(3, false);   // home off screen when its banners come
        Data_Share.getdataShare().createAppInfo(null);
        Data_Share.getdataShare().createUserInfo();
        // The heads built when nothing was loaded must now show gold and 3 and 2 banner dots
        // without being rebuilt.
        waitFor(() -> "100".equals(text(home, R.id.txtUserGold))
                && ((ViewGroup) home.findViewById(R.id.layout_viewpager_indicator)).getChildCount() == 3
                && ((ViewGroup) goods.findViewById(R.id.layout_viewpager_indicator)).getChildCount() == 2);
        int[] turns = new int[2];   // home's, shop's
        for (int i = 0; i < 2; i++) {
            // A final copy of i for the anonymous listener.
            int head = i;
            BannerViewPager banner = (i == 0 ? home : goods).findViewById(R.id.fragment_cycle_viewpager_content);
            banner.setTime(100);   // turns at each run (the first in the 5 s it was started with)
            banner.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int page) { turns[head]++; }
            });
        }
        // Six seconds cover the first turn at 5 s and the quick ones after it.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(turns[0] == 0 && turns[1] > 0);   // only the banner on screen turns
        // Home back on screen; counters are reset before each window so each assertion sees only
        // that window.
        tabs.setCurrentItem(0, false);
        turns[1] = 0;
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(turns[0] > 0 && turns[1] == 0);
        // Destroying the activity must stop both banners.
        c.pause().stop().destroy();
        turns[0] = 0;
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, turns[0] + turns[1]);   // nor once its screen is closed
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void floatingGoldBarShowsOnceTheListIsScrolledPastTheHeader() throws Exception {
        // The short screen from @Config lets the list scroll the header fully out of view.
        signUp();
        MainActivity main = launchMain();
        ListView home = rows(taskList(main, 0, 4).mListView);
        // The bar is the second child of the home tab fragment's root view.
        View bar = ((ViewGroup) main.fragments.get(0).getView()).getChildAt(1);
        // Row 4 scrolls the header away, so the bar must appear; row 0 brings the header back and
        // hides it.
        home.setSelection(4);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("100", text(bar, R.id.txtUserGold));   // bound like the header
        home.setSelection(0);
        waitFor(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void tappingTaskOpensItsPageOrWithoutTypeItsOfferWall() throws Exception {
        signUp();
        MainActivity main = launchMain();
        // showCount counts how often this offer wall was displayed.
        OWManager youmi = OWManager.getInstance(main);
        assertEquals(Data_Share.getdataShare().getUserinfo().getId(), youmi.customUserId);   // set by the launcher
        shadowOf(main).clearNextStartedActivities();
        View home = rows(taskList(main, 0, 4).mListView);

        tap(home, "每日签到");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals("每日签到", page.getStringExtra("Title"));
        assertEquals(server.host() + "?c=Mobile_Task&a=Sign", page.getStringExtra("Url"));
        assertEquals("1", page.getStringExtra("platform_id"));
        assertEquals("1", page.getStringExtra("task_id"));
        assertEquals("1", page.getStringExtra("task_type"));

        // Counts are taken before the taps, so each assertion checks exactly one new display.
        int shown = youmi.showCount, beiduo = BeiduoPlatform.shown.size();
        tap(home, "有米任务墙");
        assertEquals(shown + 1, youmi.showCount);
        ListView hall = rows(taskList(main, 1, 5).mListView);
        tap(hall, "贝多任务墙");
        assertEquals(beiduo + 1, BeiduoPlatform.shown.size());
        // Offer walls are shown without the app starting any activity.
        assertNull(next(main));

        WalletTest.pullDown(hall);   // started on a task's row: a refresh, not a tap
        // Once the refresh has run its course, still nothing was started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(next(main));
    }
}
