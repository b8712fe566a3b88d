/*
 * These Robolectric tests cover the nine tab of IndexActivity (IndexNineNewFragment) and the older
 * IndexNineNineFragment against the test server. openNine builds a new activity, clicks the nine
 * tab and stores the "tab_nine" fragment. waitTabs waits for the pager adapter that holds the
 * category tabs. showTab(i) clicks strip child i, takes the list fragment from
 * NineNewListFgAdapter, and waits until its adapter is set and its loading layout is gone. The
 * seeded data gives three categories, with 10, 7 and 0 goods on the first page, and four
 * navigation items.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.nine.adapter.NineNewListFgAdapter;
import com.drasalia.shoppingguide.page.pin.PinWebActivity;
import com.drasalia.shoppingguide.ui.fragment.NineNineListFragment;
import com.drasalia.shoppingguide.ui.fragment.index.IndexNineNineFragment;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NinePageTest {

    private IndexActivity activity;
    /**
     * Replaced on each openNine call, so a test that opens the tab twice works with the newest
     * fragment.
     */
    private IndexNineNewFragment page;
    /**
     * Kept from setUp so a test can replace a data set or fail a route before the page loads.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void openNine() {
        // Unlike the home tests, no visible() is called, so these tests check getVisibility()
        // instead of isShown().
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        page = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_nine");
    }

    private void waitTabs() {
        AppTestSupport.waitUntil("tabs", () -> page.getViewPager().getAdapter() != null);
    }

    /** Selects category tab i through the tab strip and waits for its list to finish loading. */
    private NineNewListFragment showTab(int i) {
        ((ViewGroup) page.getTabLayout().getChildAt(0)).getChildAt(i).performClick();
        // The fragment comes from the tab adapter by index rather than from the fragment manager.
        NineNewListFragment f = (NineNewListFragment)
                ((NineNewListFgAdapter) page.getViewPager().getAdapter()).getFragment(i);
        // Both parts are needed: the adapter is set once the list exists, and the loading layout
        // is gone once its request has finished.
        AppTestSupport.waitUntil("list", () -> f.getRecyclerView().getAdapter() != null
                && f.getLoadingLayout().getVisibility() == View.GONE);
        return f;
    }

    private static RecGoodsListAdapter goods(NineNewListFragment f) {
        return (RecGoodsListAdapter) f.getRecyclerView().getAdapter();
    }

    @Test
    public void showsNavigationAndTabsAndEachCategoryItsGoods() {
        openNine();
        waitTabs();
        assertEquals(4, page.getNavRecycler().getAdapter().getItemCount());
        assertEquals(3, page.getViewPager().getAdapter().getCount());
        assertEquals(View.VISIBLE, page.getContentLayout().getVisibility());
        NineNewListFragment daily = showTab(0);
        NineNewListFragment snacks = showTab(1);
        assertEquals(10, goods(daily).getItemCount());
        assertEquals(7, goods(snacks).getItemCount());
        assertNotEquals(goods(daily).getItem(0).getId(), goods(snacks).getItem(0).getId());
        // A category that has goods keeps the scroll view hidden; the empty toys category shows
        // it.
        assertEquals(View.GONE, snacks.getScrollView().getVisibility());
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() {
        openNine();
        waitTabs();
        NineNewListFragment daily = showTab(0);
        // Scrolling to position 9, the last of the first 10 goods, must load the next page, giving
        // 16 goods in all.
        daily.getRecyclerView().scrollToPosition(9);
        AppTestSupport.waitUntil("page 2", () -> goods(daily).getItemCount() == 16);
    }

    @Test
    public void categoryWithoutGoodsShowsEmptyLayout() {
        openNine();
        waitTabs();
        NineNewListFragment toys = showTab(2);
        assertEquals(0, goods(toys).getItemCount());
        assertEquals(View.VISIBLE, toys.getView().findViewById(R.id.relative_empty_base).getVisibility());
        assertEquals(View.VISIBLE, toys.getScrollView().getVisibility());
    }

    @Test
    public void serverStoppedShowsErrorAndReloadWorks() {
        AppTestSupport.stopServer();
        openNine();
        AppTestSupport.waitUntil("error", () -> page.getErrorLayout().getVisibility() == View.VISIBLE);
        AppTestSupport.startServer();
        page.getReloadButton().performClick();
        waitTabs();
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());
        assertEquals(10, goods(showTab(0)).getItemCount());
    }

    @Test
    public void noCategoriesOrAnErrorStatusEndTheLoading() {
        // With an empty category list, the navigation still fills and loading must end rather than
        // spin.
        server.setData("nine_categories", new JsonArray());
        openNine();
        AppTestSupport.waitUntil("navigation", () -> page.getNavRecycler().getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
        // A failing route for the page data makes the second openNine, on a new activity, show the
        // error layout and end loading.
        server.failRoute("home/nine-point-nine");
        openNine();
        AppTestSupport.waitUntil("error", () -> page.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
    }

    @Test
    public void listErrorShowsReloadWhichLoadsAgain() {
        openNine();
        waitTabs();
        showTab(0);
        // The server stops only after tab 0 has loaded, so tab 1's own list request fails. showTab
        // has already waited for loading to end, so its error layout can be checked at once.
        AppTestSupport.stopServer();
        NineNewListFragment snacks = showTab(1);
        assertEquals(View.VISIBLE, snacks.getErrorLayout().getVisibility());
        AppTestSupport.startServer();
        snacks.getReloadButton().performClick();
        AppTestSupport.waitUntil("goods", () -> goods(snacks).getItemCount() == 7);
        assertEquals(View.GONE, snacks.getErrorLayout().getVisibility());
    }

    @Test
    public void navigationItemOpensItsTarget() {
        openNine();
        waitTabs();
        // Pending layout work runs first so findViewByPosition(0) returns a laid-out navigation
        // item.
        AppTestSupport.idle();
        page.getNavRecycler().getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("intent_url").endsWith("page/sale"));
    }

    @Test
    public void pullRefreshReloadsPageOnFirstTabAndTheListOnOthers() {
        openNine();
        waitTabs();
        PagerAdapter first = page.getViewPager().getAdapter();
        // onRefresh is called directly, so the refreshing flag is set by hand, and the wait for it
        // to clear shows the refresh finished.
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        // On the first tab a refresh must rebuild the tabs, shown by a new pager adapter.
        AppTestSupport.waitUntil("new tabs", () -> page.getViewPager().getAdapter() != first
                && !page.getSwipeLayout().isRefreshing());
        assertEquals(10, goods(showTab(0)).getItemCount());
        NineNewListFragment snacks = showTab(1);
        page.getSwipeLayout().setRefreshing(true);
        // On tab 1 the same refresh only reloads that list, which keeps its 7 goods.
        page.onRefresh();
        AppTestSupport.waitUntil("refreshed", () -> !page.getSwipeLayout().isRefreshing());
        assertEquals(7, goods(snacks).getItemCount());
    }

    @Test
    public void olderNineNinePageListsGoodsInBothTabs() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexNineNineFragment old = IndexNineNineFragment.newInstance("old");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_index_content, old).commit();
        // Running the pending transaction at once makes old.getView() available on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = (ViewPager) old.getView().findViewById(R.id.viewpager);
        int[] counts = {10, 7};
        for (int i = 0; i < counts.length; i++) {
            pager.setCurrentItem(i);
            NineNineListFragment tab = (NineNineListFragment) ((android.support.v4.app.FragmentPagerAdapter)
                    pager.getAdapter()).getItem(i);
            // Copied into a local so the lambda can capture the expected count for this iteration.
            int count = counts[i];
            AppTestSupport.waitUntil("old tab goods", () -> tab.getRecyclerView().getAdapter() != null
                    && tab.getRecyclerView().getAdapter().getItemCount() == count);
        }
    }
}
