/*
 * These Robolectric tests cover HalfFareNewActivity, opened in setUp with the intent from
 * AppTestSupport.openFromNineNavigation(2), after waiting for its pager adapter. Each tab is one
 * round. showTab clicks a tab, takes the fragment with the user-visible hint from the activity's
 * fragment manager, and waits until its loading layout is gone. The tests check the current round,
 * the drag to refresh, the empty and error layouts, and the float button. The button must follow
 * the selected round's scroll position, and it must keep working after a second copy of the screen
 * is destroyed.
 */
package com.drasalia.shoppingguide.page.mrbj;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HalfFareTest {

    private HalfFareNewActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        screen = Robolectric.buildActivity(HalfFareNewActivity.class, AppTestSupport.openFromNineNavigation(2)).setup().get();
        AppTestSupport.waitUntil("rounds", () -> screen.getViewPager().getAdapter() != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private ViewGroup tabs() {
        return (ViewGroup) screen.getTabLayout().getChildAt(0);
    }

    private HalfFareNewGoodsListFragment showTab(int i) {
        tabs().getChildAt(i).performClick();
        HalfFareNewGoodsListFragment f = (HalfFareNewGoodsListFragment) screen.getSupportFragmentManager()
                .getFragments().stream().filter(x -> x != null && x.getUserVisibleHint()).findFirst().get();
        AppTestSupport.waitUntil("goods", () -> f.getLoadingLayout().getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void showsTitleAndRoundTabsPullRefreshesAndBackCloses() {
        assertEquals("Half fare", screen.tvTitle.getText().toString());
        assertEquals(screen.getViewPager().getAdapter().getCount(), tabs().getChildCount());
        // The pager starts on the current round, whose is_current must be 1.
        HalfFareNewGoodsListFragment f = showTab(screen.getViewPager().getCurrentItem());
        assertEquals(1, f.getRushBuyRound().getIs_current());
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x=100: down at y=10, then moves to 60 and 400, then up, 20 ms apart.
        // The 390 px pull must start a refresh at once.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            f.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, actions[k], 100, ys[k], 0));
        }
        assertTrue(f.getSwipeLayout().isRefreshing());
        AppTestSupport.waitUntil("refreshed", () -> !f.getSwipeLayout().isRefreshing());
        assertTrue(f.getRecyclerView().getAdapter().getItemCount() > 0);
        screen.findViewById(R.id.linear_left_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachTabListsItsGoodsOrEmptyLayoutWithFloatButton() {
        Set<String> titles = new HashSet<>();
        int rounds = screen.getViewPager().getAdapter().getCount();
        for (int i = 0; i < rounds; i++) {
            HalfFareNewGoodsListFragment f = showTab(i);
            RecGoodsListAdapter goods = (RecGoodsListAdapter) f.getRecyclerView().getAdapter();
            // The empty layout must be visible exactly when the round has no goods.
            assertEquals(goods.getItemCount() == 0, f.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
            // Empty rounds add "". A set size equal to the round count, together with "" being
            // present, means exactly one round is empty and every other round has a distinct first
            // title.
            titles.add(goods.getItemCount() == 0 ? "" : goods.getItem(0).getTitle());
            // The float button stays hidden while no list has been scrolled.
            assertEquals(View.GONE, screen.getFloatButtonLayout().getVisibility());
        }
        assertEquals(rounds, titles.size());
        assertTrue(titles.contains(""));
        HalfFareNewGoodsListFragment f = showTab(0);
        f.getRecyclerView().scrollBy(0, 2000);
        AppTestSupport.idle();
        View floatBtn = screen.getFloatButtonLayout();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        // 换到别的场次再回来：按钮显示本页位置，回到顶部滚动本页
        showTab(1);
        assertEquals(View.GONE, floatBtn.getVisibility());
        showTab(0);
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        // The current-number label is one-based: first visible position 4 must show "5".
        assertEquals("" + (f.getLayoutManager().findFirstVisibleItemPosition() + 1),
                screen.getCurrentNumText().getText().toString());
        assertEquals("" + f.getRecyclerView().getAdapter().getItemCount(), screen.getTotalNumText().getText().toString());
        floatBtn.performClick();
        AppTestSupport.idle();
        // Clicking the float button must scroll this round's list back to position 0.
        assertEquals(0, f.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void secondScreenClosedLeavesTheFirstOnesFloatButtonWorking() {
        // A second screen is built from the same intent and then destroyed. The first screen's
        // float button must still appear when its list scrolls.
        ActivityController<HalfFareNewActivity> second = Robolectric.buildActivity(HalfFareNewActivity.class,
                screen.getIntent()).setup();
        AppTestSupport.waitUntil("second rounds", () -> second.get().getViewPager().getAdapter() != null);
        second.pause().stop().destroy();
        showTab(0).getRecyclerView().scrollBy(0, 2000);
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_float_btn).getVisibility());
    }

    @Test
    public void listErrorReloadsOnceServerIsBack() {
        // 最后一个场次离当前场次最远，此前还没有加载过（它没有商品）
        AppTestSupport.stopServer();
        // The last tab index is count - 1, so the request for this round is made while the server
        // is down.
        HalfFareNewGoodsListFragment f = showTab(screen.getViewPager().getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, f.getErrorReloadLayout().getVisibility());
        AppTestSupport.startServer();
        f.getReloadButton().performClick();
        // After reloading, the round shows its empty layout, since it has no goods, and the error
        // layout goes away.
        AppTestSupport.waitUntil("reload", () -> f.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.getErrorReloadLayout().getVisibility());
    }
}
