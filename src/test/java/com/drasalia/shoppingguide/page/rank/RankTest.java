package com.drasalia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private SnapUpNewActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // 应用内跳转：type 3 打开榜单页
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentDataBean bean = new IntentDataBean();
        bean.setType(3);
        bean.setTitle("Ranking");
        IntentJumpUtil.jump(bean, from);
        screen = Robolectric.buildActivity(SnapUpNewActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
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

    @Test
    public void showsTitleAndOneTabPerCategoryAndBackCloses() {
        assertEquals("Ranking", screen.tv_snap_up_new_title.getText().toString());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) screen.getViewPager().getAdapter();
        ViewGroup tabs = (ViewGroup) screen.getTabLayout().getChildAt(0);
        assertEquals(4, adapter.getCount());
        assertEquals(4, tabs.getChildCount());
        assertEquals("Food", ((TextView) tabs.getChildAt(1)).getText().toString());
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, ((SnapUpListFragment) adapter.getItem(i)).getCid());
        }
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
        assertEquals(View.VISIBLE, SnapUpNewActivity.getFloatButtonLayout().getVisibility());
        assertEquals("11", SnapUpNewActivity.getTotalNumText().getText().toString());
        SnapUpNewActivity.getFloatButtonLayout().performClick();
        AppTestSupport.idle();
        assertEquals(0, f.getLinearLayoutManager().findFirstVisibleItemPosition());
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

    @Test
    public void emptyCategoryShowsEmptyLayout() {
        SnapUpListFragment f = showTab(3);
        assertEquals(0, f.getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.getEmptyLayout().getVisibility());
    }
}
