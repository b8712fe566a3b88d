package com.drasalia.shoppingguide.page.search;

import android.app.Dialog;
import android.content.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity screen;
    private DtkSearchFragment dtk;

    {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private void open() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.linear_title_search_bac).performClick();
        screen = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        dtk = (DtkSearchFragment) page(0);
    }

    private Object page(int i) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.custom_tab_search)).getChildAt(0)).getChildAt(i).performClick();
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":" + i);
    }

    private void opens(String result) {
        AppTestSupport.waitUntil(result, () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("intent_url").endsWith(result));
    }

    @Test
    public void searchedWordsStandInHistoryUntilCleared() {
        open();
        AppTestSupport.waitUntil("words", () -> dtk.getCategoryListContainer().isShown()
                && dtk.getHotListContainer().isShown());
        dtk.getSearchEditText().setText("tea");
        AppTestSupport.waitUntil("suggest", () -> dtk.getRelativeWordLayout().isShown());
        // a pending suggest reply stays closed
        dtk.getSearchEditText().setText("te");
        dtk.getRelativeWordListView().performItemClick(null, 0, 0);
        opens("search?keyword=Tea");
        assertFalse(dtk.getRelativeWordLayout().isShown());
        dtk.getSearchEditText().setText("Mug");
        dtk.getRightIconContainer().performClick();
        opens("search?keyword=Mug");
        dtk.getCategoryFlowLayout().getChildAt(0).performClick();
        opens("search?keyword=Clothing");
        dtk.getHistoryFlowLayout().getChildAt(1).performClick();
        opens("search?keyword=Mug");
        open();
        assertEquals(3, dtk.getHistoryFlowLayout().getChildCount());
        dtk.getClearHistoryView().performClick();
        assertFalse(dtk.getHistoryListContainer().isShown());
        dtk.getSearchEditText().setText(" ");
        dtk.getRightIconContainer().performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void webWideSearchesClipboardTextOnceAndTypedWord() {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText("", "Cream"));
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((Spanned) ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_message)).getText())
                .getSpans(0, 5, ForegroundColorSpan.class).length);
        dialog.findViewById(R.id.btn_dialog_confirm_positive).performClick();
        opens("search-all?keyword=Cream");
        AllSearchFragment all = (AllSearchFragment) page(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        all.getSearchEditText().setText("Tea");
        all.getRightIconContainer().performClick();
        opens("search-all?keyword=Tea");
    }
}
