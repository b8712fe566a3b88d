/*
 * These Robolectric tests drive the home tab of IndexActivity against the test server, which is
 * started before each test and stopped after it. launch stores the built activity. Every other
 * helper reads that field, so each test calls showHome or launch first. showHome waits for seven
 * category tabs. page(i) clicks tab i and takes the child fragment of "tab_today" whose
 * user-visible hint is set. It then waits until that fragment's list has goods or the shared empty
 * view is shown, and the tests check the goods, order, float button, refresh and error state of
 * the page it returns.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.data.cache.CategoryIdStore;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.model.db.Today_Classify;
import com.drasalia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Set only by launch, so tabs(), home() and page() throw a NullPointerException if called
     * before it.
     */
    private IndexActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void launch(Intent intent) {
        // setup() runs the lifecycle up to resume, and visible() attaches the window so the
        // isShown() checks below can become true.
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().visible().get();
    }

    private ViewGroup tabs() {
        // The first child of the tab strip holds one view per category, so getChildAt(i) on it is
        // the tab for page i.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    private void showHome() {
        launch(new Intent());
        // Seven is the category count the tests rely on: pages 0 to 6 are used below, with page 6
        // being the empty one.
        AppTestSupport.waitUntil("categories", () -> tabs().getChildCount() == 7);
    }

    private Fragment home() {
        return activity.getSupportFragmentManager().findFragmentByTag("tab_today");
    }

    /* 选中第 i 页，等它的第一页加载完 */
    private Fragment page(int i) {
        // Clicking the tab changes which child fragment has the user-visible hint, and
        // findFirst().get() throws NoSuchElementException if no child has it.
        tabs().getChildAt(i).performClick();
        Fragment f = home().getChildFragmentManager().getFragments().stream()
                .filter(x -> x != null && x.getUserVisibleHint()).findFirst().get();
        // Ending on the shared empty view as well lets page(6), whose category has no goods,
        // return instead of waiting forever.
        AppTestSupport.waitUntil("goods", () -> goods(f).getItemCount() > 0 || IndexHomeFragment.getSharedEmptyView().isShown());
        return f;
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
    }

    private static RecGoodsListAdapter goods(Fragment f) {
        return (RecGoodsListAdapter) list(f).getAdapter();
    }

    /* 前 n 个商品按 key 从大到小 */
    private static void assertDescending(Fragment f, int n, Function<NormGoodsBean, String> key) {
        // Compares each neighbouring pair, so n must not exceed the loaded item count. Equal
        // values pass: keys 9.9, 9.9, 5.0 pass, but 5.0, 9.9 fail. Keys must be numeric strings or
        // parseDouble throws.
        for (int i = 1; i < n; i++) {
            assertTrue(Double.parseDouble(key.apply(goods(f).getItem(i - 1)))
                    >= Double.parseDouble(key.apply(goods(f).getItem(i))));
        }
    }

    @Test
    public void homeShowsCategoriesSwitchesByTabAndGridAndOpensScreens() {
        showHome();
        assertEquals("Food", ((TextView) tabs().getChildAt(3)).getText().toString());
        // 分类 id 与页码不同：第 3 页 Food 的商品都是 cid 13
        RecGoodsListAdapter food = goods(page(3));
        for (int i = 0; i < food.getItemCount(); i++) {
            assertEquals(13, food.getItem(i).getCid());
        }
        // 展开网格：同样的名字，点一个换页；再展开时返回键先关网格
        activity.findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals("Digital", ((Today_Classify) grid.getAdapter().getItem(2)).getName());
        // Position 2 in the grid must move IndexHomeFragment.viewPager to item 2, the same index
        // as the tab strip.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // A true return with the activity not finishing shows the back press was consumed by the
        // reopened grid and did not close the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // 广告显示，关闭后隐藏
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        AppTestSupport.waitUntil("ad", ad::isShown);
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        // getNextStartedActivity removes the intent it returns, so the call for the footprint row
        // below sees only the footprint intent.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.linear_title_foot).performClick();
        // The queued footprint intent is used to really build BrowseGoodsActivity, so the check
        // covers the screen it opens and not only the intent.
        BrowseGoodsActivity foot = Robolectric.buildActivity(BrowseGoodsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("浏览足迹", ((TextView) foot.findViewById(R.id.tv_browse_goods_title)).getText().toString());
    }

    @Test
    public void pushLaunchSelectsItsCategory() {
        // Category id "14" must select pager item 4, just as cid 13 belongs to page 3 in the first
        // test.
        launch(new Intent().putExtra("from_push", true).putExtra("category_id", "14"));
        AppTestSupport.waitUntil("pushed page", () -> IndexHomeFragment.viewPager.getCurrentItem() == 4);
        // The push flag is expected to be cleared once the pushed category has been selected.
        assertFalse(IndexActivity.isFromPush);
    }

    @Test
    public void pickPagesShowsFloatButtonAndRefreshReloadsHome() {
        showHome();
        // The adapter of category page 1 is kept so its identity can be compared after the
        // refresh.
        RecGoodsListAdapter before = goods(page(1));
        Fragment pick = page(0);
        // The pick list loads 10 goods per page. Scrolling 20000 px reaches the end and loads a
        // second page, giving 20.
        assertEquals(10, goods(pick).getItemCount());
        list(pick).scrollBy(0, 20000);
        AppTestSupport.waitUntil("page 2", () -> goods(pick).getItemCount() == 20);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertTrue(floatBtn.isShown());
        // The total label must read 22 even though only 20 goods are loaded at this point.
        assertEquals("22", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        floatBtn.performClick();
        assertFalse(floatBtn.isShown());
        // 下拉刷新：精选回到第一页，分类重新加载
        View oldTab = tabs().getChildAt(1);
        // Non-default values are seeded so that onRefresh's resets are visible: the category id
        // goes back to "-1" and popShown to false.
        CategoryIdStore.setCategoryId("14");
        IndexHomeFragment.popShown = true;
        ((HomePickFragment) pick).onRefresh();
        assertEquals("-1", CategoryIdStore.getCategoryId());
        assertFalse(IndexHomeFragment.popShown);
        // A new view at tab index 1 shows the tab strip was rebuilt, and a count of 10 shows the
        // pick list is back on its first page.
        AppTestSupport.waitUntil("home reloaded", () -> tabs().getChildAt(1) != oldTab && goods(pick).getItemCount() == 10);
        // 分类页重新创建，显示刷新后加载的商品
        assertNotSame(before, goods(page(1)));
    }

    @Test
    public void categoryFollowsOrderPagesAndRefreshes() {
        showHome();
        Fragment f = page(1);
        View loading = f.getView().findViewById(R.id.linear_loading);
        ViewGroup order = (ViewGroup) f.getView().findViewById(R.id.order_view_today_category);
        String defaultFirst = goods(f).getItem(0).getId();
        // Order child 1 sorts by sales. The first item must then differ from the default order,
        // and the first 10 sell_num values must be descending.
        order.getChildAt(1).performClick();
        AppTestSupport.waitUntil("by sales", () -> loading.getVisibility() == View.GONE);
        assertNotEquals(defaultFirst, goods(f).getItem(0).getId());
        assertDescending(f, 10, NormGoodsBean::getSell_num);
        // Child 2 is tapped twice, waiting for loading to end after each tap. The price order
        // after the second tap must be descending across both loaded pages.
        for (int tap : new int[]{2, 2}) {
            order.getChildAt(tap).performClick();
            AppTestSupport.waitUntil("sorted", () -> loading.getVisibility() == View.GONE);
        }
        list(f).scrollBy(0, 20000);
        // 14 means the second page of this sorted category adds 4 goods to the first 10.
        AppTestSupport.waitUntil("page 2", () -> goods(f).getItemCount() == 14);
        assertDescending(f, 14, NormGoodsBean::getPrice);
        ((HomeCategoryFragment) f).onRefresh();
        // The pull refresh must not bring back the full-page loading layout, while the list still
        // reloads to one page of 10.
        assertEquals(View.GONE, loading.getVisibility());
        AppTestSupport.waitUntil("refreshed", () -> goods(f).getItemCount() == 10);
    }

    @Test
    public void emptyCategoryShowsEmptyLayoutOnItsPageOnly() {
        showHome();
        page(6);
        // One empty view is shared by all category pages, so its visibility must follow the
        // selected page.
        View empty = IndexHomeFragment.getSharedEmptyView();
        assertTrue(empty.isShown());
        page(5);
        assertFalse(empty.isShown());
        // Clicking tab 6 again, without page()'s wait, must show the empty view straight away for
        // the already loaded empty page.
        tabs().getChildAt(6).performClick();
        assertTrue(empty.isShown());
    }

    @Test
    public void serverDownShowsReloadWhichRecovers() {
        // The server is stopped before launch so the first category request fails and the error
        // reload layout appears.
        AppTestSupport.stopServer();
        launch(new Intent());
        View error = ((IndexHomeFragment) home()).getLinearErrorReload();
        AppTestSupport.waitUntil("error", error::isShown);
        AppTestSupport.startServer();
        // After the server is back, the reload button must load the seven categories and hide the
        // error layout.
        error.findViewById(R.id.btn_error_reload).performClick();
        AppTestSupport.waitUntil("categories", () -> tabs().getChildCount() == 7);
        assertFalse(error.isShown());
    }
}
