package com.drasalia.shoppingguide.page.pin;

import android.view.KeyEvent;

import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinWebTest {

    private final String url = AppTestSupport.startServer().baseUrl() + "page/sale";

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void showsPageWithTitleReloadsAndGoesBackThenCloses() {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(1);
        bean.setTitle("Sale");
        bean.setUrl(url);
        IntentJumpUtil.jump(bean, RuntimeEnvironment.getApplication());
        PinWebActivity a = Robolectric.buildActivity(PinWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(a.getWebView());
        assertEquals("Sale", a.getTitleView().getText().toString());
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(a.getWebView(), -2, "", url);
        assertTrue(a.getErrorLayout().isShown());
        a.getReloadButton().performClick();
        a.onRefresh();
        assertEquals(2, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(a.getWebView(), url);
        assertFalse(a.getLoadingLayout().isShown());
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "?next");
        for (int i = 0; i < 2; i++) {
            assertFalse(a.isFinishing());
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, web.getGoBackInvocations());
        }
        assertTrue(a.isFinishing());
    }
}
