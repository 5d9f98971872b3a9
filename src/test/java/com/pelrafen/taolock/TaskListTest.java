package com.pelrafen.taolock;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xkeuops.OWManager;
import com.bb.dd.BeiduoPlatform;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.connectWeb;
import com.valriren.xlistview.fragment.Activity_tab_page_task;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskListTest extends ScreenTestBase {

    /** The task list that the main pager's tab (0 home, 1 task hall) holds, once its first page is shown. */
    static Activity_tab_page_task taskList(MainActivity main, int tab, int rows) {
        Fragment t = main.fragments.get(tab);
        Activity_tab_page_task list = (Activity_tab_page_task) t.getChildFragmentManager()
                .findFragmentById(tab == 0 ? R.id.tab1_content : R.id.tab2_content);
        waitFor(() -> list.mListView.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void homeHeaderShowsGoldYesterdaysIncomeAndBannersAndItsButtonsWork() throws Exception {
        signUp();
        server.advanceClock(24 * 3600);   // the sign-up reward (100) is now yesterday's income
        Map<String, String> task = new HashMap<String, String>();
        task.put("platform_id", "1");
        task.put("task_id", "5");
        connectWeb.request("Api_User_Task/Save", task, 1);   // +20 today
        Data_Share.getdataShare().createUserInfo();
        waitFor(() -> "120".equals(Data_Share.getdataShare().getUserinfo().getGold()));
        MainActivity main = launchMain();
        shadowOf(main).clearNextStartedActivities();

        View head = rows(taskList(main, 0, 4).mListView);
        assertEquals("120", ((TextView) head.findViewById(R.id.txtUserGold)).getText().toString());
        assertEquals("100", ((TextView) head.findViewById(R.id.txtDayGold)).getText().toString());
        assertEquals(3, ((ViewGroup) head.findViewById(R.id.layout_viewpager_indicator)).getChildCount());

        head.findViewById(R.id.btn_gold_wallet).performClick();
        assertEquals(Activity_User_Wallet.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        head.findViewById(R.id.btn_start_task).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_zone_view)).getCurrentItem());
    }

    @Test
    public void tappingTaskOpensItsPageOrWithoutTypeItsOfferWall() throws Exception {
        MainActivity main = launchMainSignedUp();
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
        assertEquals("0", page.getStringExtra("task_times"));

        OWManager youmi = OWManager.getInstance(main);
        int shown = youmi.showCount;
        tap(home, "有米任务墙");
        assertEquals(shown + 1, youmi.showCount);

        View hall = rows(taskList(main, 1, 5).mListView);
        int beiduo = BeiduoPlatform.shown.size();
        tap(hall, "贝多任务墙");
        assertEquals(beiduo + 1, BeiduoPlatform.shown.size());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
