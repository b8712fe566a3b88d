package com.drasalia.shoppingguide.page.pin;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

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
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinWebTest {

    private final String url = AppTestSupport.startServer().baseUrl() + "page/sale";

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private PinWebActivity open() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(1);
        bean.setTitle("Sale");
        bean.setUrl(url);
        Application app = RuntimeEnvironment.getApplication();
        IntentJumpUtil.jump(bean, app);
        return Robolectric.buildActivity(PinWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsPageTitleErrorAndReload() {
        PinWebActivity activity = open();
        ShadowWebView web = shadowOf(activity.getWebView());
        assertEquals("Sale", activity.getTitleView().getText().toString());
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(activity.getWebView(), -2, "", url);
        assertEquals(View.VISIBLE, activity.getErrorLayout().getVisibility());
        activity.getReloadButton().performClick();
        assertEquals(View.GONE, activity.getErrorLayout().getVisibility());
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(activity.getWebView(), url);
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());
        activity.findViewById(R.id.linear_pin_web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        PinWebActivity activity = open();
        ShadowWebView web = shadowOf(activity.getWebView());
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "?next");
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private void pressBack(PinWebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
