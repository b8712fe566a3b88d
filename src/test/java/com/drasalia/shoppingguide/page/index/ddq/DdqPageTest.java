package com.drasalia.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DdqPageTest {

    private IndexDdqNewFragment page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void openDdq() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        a.findViewById(R.id.tv_index_tab_ddq).performClick();
        page = (IndexDdqNewFragment) a.getSupportFragmentManager().findFragmentByTag("tab_ddq");
    }

    private void waitRounds() {
        AppTestSupport.waitUntil("rounds", () -> page.getViewPager().getAdapter() != null);
    }

    private IndexDdqNewListFragment showRound(int i) {
        AppTestSupport.idle();
        page.getIndicatorView().getLayoutManager().findViewByPosition(i).performClick();
        assertEquals(i, page.getViewPager().getCurrentItem());
        IndexDdqNewListFragment f = (IndexDdqNewListFragment) page.getPageFragmentManager().getFragments().stream()
                .filter(x -> x instanceof IndexDdqNewListFragment && x.getUserVisibleHint()).findFirst().get();
        AppTestSupport.waitUntil("goods", () -> f.getRecyclerView().getAdapter() != null
                && f.getLoadingLayout().getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void showsRoundsWithCurrentSelectedAndItsGoods() {
        openDdq();
        waitRounds();
        assertTrue(page.getViewPager().getAdapter().getCount() >= 3);
        int current = page.getViewPager().getCurrentItem();
        IndexDdqNewListFragment f = showRound(current);
        assertEquals(1, f.getRushBuyRound().getIs_current());
        assertTrue(page.getIndicatorView().getLayoutManager().findViewByPosition(current).isSelected());
        RecyclerView list = f.getRecyclerView();
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.scrollBy(0, 2000);
        AppTestSupport.idle();
        View floatBtn = IndexDdqNewFragment.getSecondaryEmptyLayout();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        floatBtn.performClick();
        AppTestSupport.idle();
        assertEquals(0, f.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void eachRoundShowsItsGoodsOrTheEmptyLayout() {
        openDdq();
        waitRounds();
        int empty = 0;
        int full = 0;
        for (int i = 0; i < page.getViewPager().getAdapter().getCount(); i++) {
            IndexDdqNewListFragment f = showRound(i);
            boolean none = f.getRecyclerView().getAdapter().getItemCount() == 0;
            assertEquals(none, f.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
            empty += none ? 1 : 0;
            full += none ? 0 : 1;
        }
        assertTrue(empty > 0 && full > 0);
    }

    @Test
    public void pullDownRefreshesTheRound() {
        openDdq();
        waitRounds();
        IndexDdqNewListFragment f = showRound(page.getViewPager().getCurrentItem());
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            f.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, actions[k], 100, ys[k], 0));
        }
        assertTrue(f.getSwipeLayout().isRefreshing());
        AppTestSupport.waitUntil("refresh done", () -> !f.getSwipeLayout().isRefreshing());
        assertTrue(f.getRecyclerView().getAdapter().getItemCount() > 0);
    }

    @Test
    public void retryLoadsRoundsOnceServerIsBack() {
        AppTestSupport.stopServer();
        openDdq();
        AppTestSupport.waitUntil("error", () -> page.getTopLinearLayout().getVisibility() == View.VISIBLE);
        AppTestSupport.startServer();
        page.getRetryButton().performClick();
        waitRounds();
        assertEquals(View.GONE, page.getTopLinearLayout().getVisibility());
        assertTrue(page.getViewPager().getAdapter().getCount() >= 3);
    }
}
