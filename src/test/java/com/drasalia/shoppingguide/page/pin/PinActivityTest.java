package com.drasalia.shoppingguide.page.pin;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    private final String base = AppTestSupport.startServer().baseUrl();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private PinActivity open() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(4);
        bean.setTitle("Pin");
        IntentJumpUtil.jump(bean, app);
        return Robolectric.buildActivity(PinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private RecyclerView list(PinActivity activity, int position) {
        return ((PinListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_pin + ":" + position)).getRecyclerView();
    }

    private CharSequence banner() {
        return PinActivity.getHeaderLayout().findViewById(R.id.img_pin_banner).getContentDescription();
    }

    @Test
    public void categoryTabsListTheirGoodsAndPage() {
        PinActivity activity = open();
        AppTestSupport.waitUntil("tabs", () -> activity.getViewPager().getAdapter() != null);
        ViewGroup tabs = (ViewGroup) activity.getTabLayout().getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        RecyclerView first = list(activity, 0);
        AppTestSupport.waitUntil("goods", () -> first.getAdapter().getItemCount() == 10);
        assertEquals(base + "img/pin-1.png", banner());
        first.scrollToPosition(9);
        AppTestSupport.waitUntil("page 2", () -> first.getAdapter().getItemCount() == 12);

        tabs.getChildAt(1).performClick();
        RecyclerView second = list(activity, 1);
        AppTestSupport.waitUntil("list 2", () -> second.getAdapter().getItemCount() == 4
                && second.findViewHolderForAdapterPosition(0) != null);
        assertEquals(base + "img/pin-2.png", banner());
        second.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(PinWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("intent_url").startsWith(base + "page/goods?id="));
    }

    @Test
    public void categoryErrorShowsReloadWhichLoadsTabs() {
        AppTestSupport.stopServer();
        PinActivity activity = open();
        View error = activity.findViewById(R.id.linear_error_reload);
        AppTestSupport.waitUntil("error", () -> error.getVisibility() == View.VISIBLE);
        AppTestSupport.startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        AppTestSupport.waitUntil("tabs", () -> activity.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }
}
