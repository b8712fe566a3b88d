/*
 * This Robolectric test opens PinActivity through IntentJumpUtil.jump with a type 4 bean, reading
 * the intent queued on the application. No server is running at first, so the first load shows the
 * error reload layout. The test then starts the server and reloads. It then pages the first
 * category, stops the server, checks the second category's banner and goods link, and recovers the
 * third category with its reload button. show(i) clicks tab i and finds its list by the tag
 * FragmentPagerAdapter gives pages in viewpager_pin. tearDown stops the server.
 */
package com.drasalia.shoppingguide.page.pin;

import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.drasalia.shoppingguide.AppTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    private PinActivity a;

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private PinListFragment show(int i) {
        ((ViewGroup) a.getTabLayout().getChildAt(0)).getChildAt(i).performClick();
        // The lookup returns null if the pager has not yet created page i.
        return (PinListFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_pin + ":" + i);
    }

    @Test
    public void categoriesListTheirGoodsPageAndReloadAfterErrors() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(4);
        // jump starts the screen from the application context, so the intent is read from the
        // application's shadow, not from an activity.
        IntentJumpUtil.jump(bean, RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(PinActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View error = a.findViewById(R.id.linear_error_reload);
        waitUntil("error", error::isShown);
        // The base URL is kept so image and goods links can be checked against it.
        String base = AppTestSupport.startServer().baseUrl();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitUntil("tabs", () -> a.getViewPager().getAdapter() != null);
        RecyclerView first = show(0).getRecyclerView();
        waitUntil("goods", () -> first.getAdapter().getItemCount() == 10);
        first.scrollToPosition(9);
        // Scrolling to position 9, the last of 10, must load a second page of 2 goods, giving 12.
        waitUntil("page 2", () -> first.getAdapter().getItemCount() == 12);
        AppTestSupport.stopServer();
        RecyclerView second = show(1).getRecyclerView();
        waitUntil("list 2", () -> second.getAdapter().getItemCount() == 4
                && second.findViewHolderForAdapterPosition(0) != null);
        // The banner's content description must hold the second category's image URL under the
        // server base.
        assertEquals(base + "img/pin-2.png", PinActivity.getHeaderLayout().findViewById(R.id.img_pin_banner)
                .getContentDescription());
        second.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("intent_url")
                .startsWith(base + "page/goods"));
        PinListFragment third = show(2);
        // The third category's request is made while the server is down, so it shows its own error
        // reload layout until the server is started again.
        waitUntil("error 3", () -> third.getErrorReloadLayout().isShown());
        AppTestSupport.startServer();
        third.getReloadButton().performClick();
        waitUntil("list 3", () -> third.getRecyclerView().getAdapter().getItemCount() == 3);
    }
}
