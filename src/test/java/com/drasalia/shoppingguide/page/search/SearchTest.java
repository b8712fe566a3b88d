package com.drasalia.shoppingguide.page.search;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.pin.PinWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// NATIVE: 首页的 ProgressBar 在默认图形模式下无法加载
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity screen;
    private DtkSearchFragment dtk;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    // 与首页搜索栏一样打开搜索页
    private void open() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.linear_title_search_bac).performClick();
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        screen = controller.get();
        dtk = (DtkSearchFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DtkSearchFragment).findFirst().get();
    }

    private String openedUrl() {
        AppTestSupport.waitUntil("result page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PinWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("intent_url");
    }

    private String tagText(View flow, int i) {
        return ((TextView) ((ViewGroup) flow).getChildAt(i)).getText().toString();
    }

    @Test
    public void showsHotWordsAndCategories() {
        open();
        AppTestSupport.waitUntil("words", () -> dtk.getHotListContainer().getVisibility() == View.VISIBLE
                && dtk.getCategoryListContainer().getVisibility() == View.VISIBLE);
        assertEquals(5, dtk.getHotFlowLayout().getChildCount());
        assertEquals("Green tea", tagText(dtk.getHotFlowLayout(), 1));
        assertEquals("Food", tagText(dtk.getCategoryFlowLayout(), 1));
        assertEquals(View.GONE, dtk.getHistoryListContainer().getVisibility());
    }

    @Test
    public void typingShowsSuggestionsAndOneOpensItsResults() {
        open();
        dtk.getSearchEditText().setText("tea");
        AppTestSupport.waitUntil("suggestions", () -> dtk.getRelativeWordLayout().getVisibility() == View.VISIBLE);
        assertEquals("Tea", dtk.getRelativeWordListView().getAdapter().getItem(0));
        dtk.getRelativeWordListView().performItemClick(null, 0, 0);
        assertTrue(openedUrl().endsWith("page/search?keyword=Tea"));
        dtk.getSearchEditText().setText("");
        assertEquals(View.GONE, dtk.getRelativeWordLayout().getVisibility());
    }

    @Test
    public void searchesRecordHistoryClearEmptiesItEmptySearchDoesNothing() {
        open();
        AppTestSupport.waitUntil("words", () -> dtk.getHotFlowLayout().getChildCount() > 0);
        dtk.getSearchEditText().setText("Mug");
        dtk.getRightIconContainer().performClick();
        assertTrue(openedUrl().endsWith("page/search?keyword=Mug"));
        dtk.getCategoryFlowLayout().getChildAt(0).performClick();
        assertTrue(openedUrl().endsWith("page/search?keyword=Clothing"));
        assertEquals(View.VISIBLE, dtk.getHistoryListContainer().getVisibility());
        assertEquals("Clothing", tagText(dtk.getHistoryFlowLayout(), 0));
        assertEquals("Mug", tagText(dtk.getHistoryFlowLayout(), 1));
        // 历史在本机保存：重新打开仍在
        open();
        assertEquals(2, dtk.getHistoryFlowLayout().getChildCount());
        dtk.getClearHistoryView().performClick();
        assertEquals(View.GONE, dtk.getHistoryListContainer().getVisibility());
        dtk.getSearchEditText().setText("  ");
        dtk.getRightIconContainer().performClick();
        AppTestSupport.idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, dtk.getHistoryListContainer().getVisibility());
    }

    @Test
    public void newClipboardTextIsOfferedOnceAndSearchedEverywhere() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "Cream"));
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_message)).getText();
        assertEquals("Cream", message.toString());
        assertEquals(1, message.getSpans(0, 5, ForegroundColorSpan.class).length);
        dialog.findViewById(R.id.btn_dialog_confirm_positive).performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(openedUrl().endsWith("page/search-all?keyword=Cream"));
        int shown = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
