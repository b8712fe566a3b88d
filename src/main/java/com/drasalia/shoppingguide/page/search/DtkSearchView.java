/*
 * View contract for the site search page; the presenter uses these getters to wire input, show
 * hot, category and history tags, toggle their containers and fill the suggestion list.
 */
package com.drasalia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 站内搜索页面，DtkSearchPresenter 通过它操作视图
 */
public interface DtkSearchView {

    Activity getHostActivity();

    Intent getLaunchIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchBackContainer();

    TextView getSearchTextView();

    LinearLayout getRightIconContainer();

    LinearLayout getHotListContainer();

    LinearLayout getCategoryListContainer();

    LinearLayout getHistoryListContainer();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryView();

    /**
     * The presenter checks this for null before it touches the suggestion views inside a late
     * network callback.
     */
    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();
}
