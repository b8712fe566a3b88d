/*
 * Robolectric tests of the ddq tab: indicators and pager move together, each round shows goods or
 * an empty layout, pull-down refresh works, the shared float button works, and retry succeeds
 * after a server outage. openDdq must run first because it stores the page. showRound waits for
 * the visible round list to finish loading.
 */
package com.drasalia.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

    /**
     * Set by openDdq; every test calls that first.
     */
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
        // The loading layout disappears both when the rounds arrive and when loading fails.
        AppTestSupport.waitUntil("rounds", () -> page.getLoadingLayout().getVisibility() == View.GONE);
    }

    private IndexDdqNewListFragment showRound(int i) {
        // Idling lets the indicator lay out, so findViewByPosition returns a view; round i must be
        // on screen.
        AppTestSupport.idle();
        page.getIndicatorView().getLayoutManager().findViewByPosition(i).performClick();
        assertEquals(i, page.getViewPager().getCurrentItem());
        // The pager can keep neighbouring rounds alive, so the shown one is picked by its
        // user-visible hint.
        IndexDdqNewListFragment f = (IndexDdqNewListFragment) page.getPageFragmentManager().getFragments().stream()
                .filter(x -> x instanceof IndexDdqNewListFragment && x.getUserVisibleHint()).findFirst().get();
        // An adapter is set and loading is hidden once this round's goods, or the lack of them,
        // have arrived.
        AppTestSupport.waitUntil("goods", () -> f.getRecyclerView().getAdapter() != null
                && f.getLoadingLayout().getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void showsRoundsWithCurrentSelectedAndItsGoods() {
        openDdq();
        // The stub server supplies at least three rounds.
        assertTrue(page.getViewPager().getAdapter().getCount() >= 3);
        int current = page.getViewPager().getCurrentItem();
        IndexDdqNewListFragment f = showRound(current);
        // The pager opens on the round the server marks current with is_current 1.
        assertEquals(1, f.getRushBuyRound().getIs_current());
        assertTrue(page.getIndicatorView().getLayoutManager().findViewByPosition(current).isSelected());
        assertTrue(f.getRecyclerView().getAdapter().getItemCount() > 0);
        // Scrolling 2000 px moves the first item off screen, which makes the float button appear.
        f.getRecyclerView().scrollBy(0, 2000);
        AppTestSupport.idle();
        // A static button on the ddq page, shared by its round lists.
        View floatBtn = IndexDdqNewFragment.getFloatBtn();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        // The total text must equal the list's item count.
        assertEquals("" + f.getRecyclerView().getAdapter().getItemCount(),
                ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // A tap on the button brings the first item back into view.
        floatBtn.performClick();
        AppTestSupport.idle();
        assertEquals(0, f.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void eachRoundShowsItsGoodsOrTheEmptyLayout() {
        openDdq();
        // kinds[0] counts rounds with no goods, and kinds[1] counts rounds with goods.
        int[] kinds = new int[2];
        for (int i = 0; i < page.getViewPager().getAdapter().getCount(); i++) {
            IndexDdqNewListFragment f = showRound(i);
            boolean none = f.getRecyclerView().getAdapter().getItemCount() == 0;
            // The empty layout shows exactly when the round has no goods.
            assertEquals(none, f.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
            kinds[none ? 0 : 1]++;
        }
        // The stub data must include both kinds of round, so that both paths are covered.
        assertTrue(kinds[0] > 0 && kinds[1] > 0);
    }

    @Test
    public void pullDownRefreshesTheRound() {
        openDdq();
        IndexDdqNewListFragment f = showRound(page.getViewPager().getCurrentItem());
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and then 400, then up: one long drag down at x 100.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            // All events share down time t and are spaced 20 ms apart, so they form a single
            // gesture.
            f.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, actions[k], 100, ys[k], 0));
        }
        // Refreshing is already true when the gesture ends, and clears once the reload answers.
        assertTrue(f.getSwipeLayout().isRefreshing());
        AppTestSupport.waitUntil("refreshed", () -> !f.getSwipeLayout().isRefreshing());
    }

    @Test
    public void retryLoadsRoundsOnceServerIsBack() {
        // Stopped before opening, so the first request for rounds fails.
        AppTestSupport.stopServer();
        openDdq();
        assertEquals(View.VISIBLE, page.getErrorReloadLayout().getVisibility());
        // The restart publishes its new base url before retry asks for the rounds again.
        AppTestSupport.startServer();
        page.getRetryButton().performClick();
        // An adapter on the pager means the rounds have loaded.
        AppTestSupport.waitUntil("rounds", () -> page.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }
}
