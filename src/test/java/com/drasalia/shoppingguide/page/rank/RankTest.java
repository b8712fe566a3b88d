package com.drasalia.shoppingguide.page.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private SnapUpNewActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // 应用内跳转：九块九页 type 3 的导航项打开榜单页
        screen = Robolectric.buildActivity(SnapUpNewActivity.class, AppTestSupport.openFromNineNavigation(3)).setup().get();
        AppTestSupport.waitUntil("categories", () -> screen.getViewPager().getAdapter() != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private SnapUpListFragment showTab(int i) {
        ((ViewGroup) screen.getTabLayout().getChildAt(0)).getChildAt(i).performClick();
        SnapUpListFragment f = (SnapUpListFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x != null && x.getUserVisibleHint()).findFirst().get();
        AppTestSupport.waitUntil("goods", () -> f.getLoadingLayout().getVisibility() == View.GONE);
        return f;
    }

    /** 服务器给该类目的第一页商品 */
    private List<String> serverGoods(int cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("rank/goods"));
        params.put("cid", cid);
        List<String> ids = new ArrayList<>();
        for (NormGoodsBean g : ApiClient.create("https://mapi.shop.example/")
                .getRankGoods(ApiParams.build(params, screen)).toBlocking().first().getData()) {
            ids.add(g.getId());
        }
        return ids;
    }

    @Test
    public void showsTitleAndOneTabPerCategoryEachWithItsGoodsAndBackCloses() {
        assertEquals("Ranking", screen.tv_snap_up_new_title.getText().toString());
        ViewGroup tabs = (ViewGroup) screen.getTabLayout().getChildAt(0);
        assertEquals(4, screen.getViewPager().getAdapter().getCount());
        assertEquals(4, tabs.getChildCount());
        assertEquals("Food", ((TextView) tabs.getChildAt(1)).getText().toString());
        // 类目 cid 依次为 1..4：每个打开的 Tab 列出本类目的商品，没有商品的类目显示空布局
        boolean sawEmpty = false;
        for (int i = 0; i < 4; i++) {
            SnapUpListFragment f = showTab(i);
            RecGoodsListAdapter goods = (RecGoodsListAdapter) f.getRecyclerView().getAdapter();
            List<String> ids = new ArrayList<>();
            for (int k = 0; k < goods.getItemCount(); k++) {
                ids.add(goods.getItem(k).getId());
            }
            assertEquals(serverGoods(i + 1), ids);
            assertEquals(ids.isEmpty(), f.getEmptyLayout().getVisibility() == View.VISIBLE);
            sawEmpty |= ids.isEmpty();
        }
        assertTrue(sawEmpty);
        screen.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsGoodsInRankOrderAcrossPagesWithFloatButton() {
        SnapUpListFragment f = showTab(0);
        RecGoodsListAdapter goods = (RecGoodsListAdapter) f.getRecyclerView().getAdapter();
        // 第一页 10 件，滚到底加载第二页
        f.getRecyclerView().scrollBy(0, 5000);
        AppTestSupport.waitUntil("page 2", () -> goods.getItemCount() == 11);
        for (int i = 0; i < goods.getItemCount(); i++) {
            assertEquals(i + 1, goods.getItem(i).getRank());
            if (i > 0) {
                assertTrue(Integer.parseInt(goods.getItem(i - 1).getSell_num())
                        >= Integer.parseInt(goods.getItem(i).getSell_num()));
            }
        }
        f.getRecyclerView().scrollBy(0, 5000);
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, screen.getFloatButtonLayout().getVisibility());
        assertEquals("11", screen.getTotalNumText().getText().toString());
        screen.getFloatButtonLayout().performClick();
        AppTestSupport.idle();
        assertEquals(0, f.getLinearLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void secondScreenClosedLeavesTheFirstOnesFloatButtonWorking() {
        ActivityController<SnapUpNewActivity> second = Robolectric.buildActivity(SnapUpNewActivity.class,
                screen.getIntent()).setup();
        AppTestSupport.waitUntil("second categories", () -> second.get().getViewPager().getAdapter() != null);
        second.pause().stop().destroy();
        showTab(1).getRecyclerView().scrollBy(0, 5000);
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_float_btn).getVisibility());
    }

    @Test
    public void listErrorShowsReloadThatLoadsOnceServerIsBack() {
        AppTestSupport.stopServer();
        SnapUpListFragment f = showTab(1);
        assertEquals(View.VISIBLE, f.getErrorReloadLayout().getVisibility());
        AppTestSupport.startServer();
        f.getErrorReloadButton().performClick();
        AppTestSupport.waitUntil("reload", () -> f.getRecyclerView().getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, f.getErrorReloadLayout().getVisibility());
    }
}
