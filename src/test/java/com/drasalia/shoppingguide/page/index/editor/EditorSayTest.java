/*
 * Tests the editor tab's web page. It loads the stub server's editor page, shows progress until
 * the load ends, reloads on refresh, shows the error layout after a failed load, and loads again
 * from the restarted server.
 */
package com.drasalia.shoppingguide.page.index.editor;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorSayTest {

    /**
     * The field initializer starts the server; JUnit creates a new instance for each test.
     */
    private String url = AppTestSupport.startServer().baseUrl() + "page/editor-say";

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void showsServerPageRefreshesAndReloadsAfterErrors() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tv_index_tab_editor).performClick();
        IndexEditorSayFragment page = (IndexEditorSayFragment) index.getSupportFragmentManager()
                .findFragmentByTag("tab_editor");
        ShadowWebView web = shadowOf(page.getWebView());
        // Fires the client's page callbacks by hand, because the shadow web view loads nothing.
        web.performSuccessfulPageLoadClientCallbacks();
        assertTrue(page.getProgressBar().isShown());
        AppTestSupport.waitUntil("page", () -> url.equals(web.getLastLoadedUrl()) && !page.getProgressBar().isShown());
        page.onRefresh();
        // onRefresh reloads the current page instead of loading a new url.
        assertEquals(1, web.getReloadInvocations());
        AppTestSupport.stopServer();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, the error seen when the server cannot be reached.
        web.getWebViewClient().onReceivedError(page.getWebView(), -2, "", url);
        assertTrue(page.getErrorReloadLayout().isShown());
        // The restarted server can have a new address, so the expected url is rebuilt.
        url = AppTestSupport.startServer().baseUrl() + "page/editor-say";
        page.getReloadButton().performClick();
        AppTestSupport.waitUntil("reload", () -> url.equals(web.getLastLoadedUrl()) && !page.getProgressBar().isShown());
    }
}
