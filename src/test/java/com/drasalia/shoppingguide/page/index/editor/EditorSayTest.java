package com.drasalia.shoppingguide.page.index.editor;

import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorSayTest {

    private String base = AppTestSupport.startServer().baseUrl();

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private IndexEditorSayFragment openTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_editor).performClick();
        return (IndexEditorSayFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_editor");
    }

    @Test
    public void editorTabShowsServerPage() throws Exception {
        IndexEditorSayFragment page = openTab();
        ShadowWebView web = shadowOf(page.getWebView());
        web.performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, page.getProgressBar().getVisibility());
        String url = base + "page/editor-say";
        AppTestSupport.waitUntil("page", () -> url.equals(web.getLastLoadedUrl())
                && page.getProgressBar().getVisibility() == View.GONE);
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()
                .body().string().contains("Editor says"));
        page.onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void failedLoadShowsErrorAndReloadRecovers() {
        AppTestSupport.stopServer();
        IndexEditorSayFragment page = openTab();
        AppTestSupport.waitUntil("error", () -> page.getErrorReloadLayout().isShown());
        base = AppTestSupport.startServer().baseUrl();
        page.getReloadButton().performClick();
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
        AppTestSupport.waitUntil("page", () ->
                (base + "page/editor-say").equals(shadowOf(page.getWebView()).getLastLoadedUrl()));
    }
}
