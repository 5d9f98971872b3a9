/*
 * Tests the shop tab, Activity_Tab3, for a signed-up user. Each of its four class pages lists the
 * server's goods two per row under a bulletin banner. The class bar, the list-header class buttons
 * and the pager stay in step. The four pages survive a detach and attach and a full recreate. A
 * tapped goods item opens its web page. goods() selects a page and waits until its list holds the
 * expected count, because pages and data arrive asynchronously.
 */
package com.pelrafen.taolock;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.pelrafen.taolock.activity.*;
import com.valriren.xlistview.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends ScreenTestBase {

    static Activity_Tab3 openShop(MainActivity main) {
        mainTab(main, R.id.radio_tab3);
        // Index 2 in fragments is the third tab's fragment.
        return (Activity_Tab3) main.fragments.get(2);
    }

    /** The goods list of one class page, once it holds that many goods. */
    static XListView goods(Activity_Tab3 shop, int page, int count) {
        ((ViewPager) shop.getView().findViewById(R.id.vp_tab3_view)).setCurrentItem(page);
        // The pager creates the page fragment's view only at its next layout, so the view is
        // awaited before the list is looked up.
        Fragment f = shop.fragments.get(page);
        waitFor(() -> f.getView() != null);   // the pager adds its page at its next layout
        XListView list = f.getView().findViewById(R.id.xlistview);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Walks up from the left item's text to its row, the child of the ListView, and then looks for
     * the right item in that same row. This proves the two items sit in one two-column row.
     */
    static void sideBySide(XListView list, String left, String right) {
        View row = findText(list, left);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        assertNotNull(right + " not beside " + left, findText(row, right));
    }

    @Test
    public void eachGoodsClassListsItsGoodsInTwoColumnsUnderTheBulletinBanner() throws Exception {
        signUp();
        Activity_Tab3 shop = openShop(launchMain());
        XListView all = goods(shop, 0, 2);
        sideBySide(all, "保温杯", "数据线");
        // The banner indicator, found in the list's header rows, must hold two children.
        assertEquals(2, ((ViewGroup) rows(all).findViewById(R.id.layout_viewpager_indicator)).getChildCount());
        sideBySide(goods(shop, 1, 2), "10Q币", "30Q币");
        sideBySide(goods(shop, 2, 2), "10元话费", "50元话费");
        // The last class has a single goods item, so the count awaited is 1.
        assertNotNull(findText(goods(shop, 3, 1), "支付宝提现10元"));
    }

    @Test
    public void classTabBarAndPagerFollowEachOther() throws Exception {
        signUp();
        Activity_Tab3 shop = openShop(launchMain());
        ViewPager pager = shop.getView().findViewById(R.id.vp_tab3_view);
        RadioGroup bar = shop.getView().findViewById(R.id.nvag_btnlist).findViewById(R.id.dhradiogroup);
        // With no swipe or tap yet, the bar checks its first button.
        assertEquals(R.id.radio_tab1, bar.getCheckedRadioButtonId());   // 商品 before any swipe or tap
        // The list header's class buttons move the pager: this one goes to index 2, and the bar
        // follows to its third button.
        tap(goods(shop, 0, 2), "话费充值");   // the class buttons in the list header
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.radio_tab3, bar.getCheckedRadioButtonId());
        pager.setCurrentItem(1);
        assertEquals(R.id.radio_tab2, bar.getCheckedRadioButtonId());
    }

    @Test
    public void shopKeepsItsFourClassesWhenItsViewOrScreenIsRebuilt() throws Exception {
        signUp();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Activity_Tab3 shop = openShop(c.get());
        goods(shop, 0, 2);
        // Detaching and attaching rebuilds the fragment's view; the pager must still have its four
        // classes afterward.
        c.get().getSupportFragmentManager().beginTransaction().detach(shop).commitNow();
        c.get().getSupportFragmentManager().beginTransaction().attach(shop).commitNow();
        assertEquals(4, ((ViewPager) shop.getView().findViewById(R.id.vp_tab3_view)).getAdapter().getCount());
        // After recreate there is a new activity, so the shop is found again through c.get().
        c.recreate();   // e.g. the system's language changed
        sideBySide(goods(openShop(c.get()), 1, 2), "10Q币", "30Q币");
    }

    @Test
    public void tappingGoodsOpensItsPage() throws Exception {
        signUp();
        MainActivity main = launchMain();
        // This drops what launch started, so the next started activity is the one opened by the
        // tap.
        shadowOf(main).clearNextStartedActivities();
        tap(goods(openShop(main), 1, 2), "30Q币");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals("30Q币", page.getStringExtra("Title"));
        // The detail URL carries the goods id from the server's data, here 4.
        assertEquals(server.host() + "?c=Mobile_Goods&a=Detail&id=4", page.getStringExtra("Url"));
    }
}
