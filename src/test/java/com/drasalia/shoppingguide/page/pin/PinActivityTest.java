package com.drasalia.shoppingguide.page.pin;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private PinActivity open() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(4);
        bean.setTitle("Group buy");
        IntentJumpUtil.jump(bean, app);
        return Robolectric.buildActivity(PinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private RecyclerView list(PinActivity activity, int position) {
        PinListFragment page = (PinListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_pin + ":" + position);
        return page.getRecyclerView();
    }

    private String banner() {
        return PinActivity.getHeaderLayout().findViewById(R.id.img_pin_banner).getContentDescription().toString();
    }

    @Test
    public void categoriesListTheirGoodsPageAndOpenWebPage() {
        PinActivity activity = open();
        AppTestSupport.waitUntil("tabs", () -> activity.getViewPager().getAdapter() != null);
        ViewGroup tabs = (ViewGroup) activity.getTabLayout().getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Fresh", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView first = list(activity, 0);
        AppTestSupport.waitUntil("first page", () -> first.getAdapter().getItemCount() == 10);
        assertEquals(server.baseUrl() + "img/pin-1.png", banner());
        first.scrollToPosition(9);
        AppTestSupport.waitUntil("next page", () -> first.getAdapter().getItemCount() == 12);

        tabs.getChildAt(1).performClick();
        RecyclerView second = list(activity, 1);
        AppTestSupport.waitUntil("second list", () -> second.getAdapter().getItemCount() == 4
                && second.findViewHolderForAdapterPosition(0) != null);
        assertEquals(server.baseUrl() + "img/pin-2.png", banner());
        second.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(PinWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/goods?id=", web.getStringExtra("intent_url").replaceAll("\\d+$", ""));
    }

    @Test
    public void categoryErrorShowsReloadWhichLoadsTabs() {
        AppTestSupport.stopServer();
        PinActivity activity = open();
        View error = activity.findViewById(R.id.linear_error_reload);
        AppTestSupport.waitUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        AppTestSupport.startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        AppTestSupport.waitUntil("tabs", () -> activity.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }
}
