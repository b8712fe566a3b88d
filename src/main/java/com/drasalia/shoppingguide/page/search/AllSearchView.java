/*
 * View contract for the all-network search page; the presenter reaches the host activity, the
 * search box, and the back, search-text and right-icon views through it.
 */
package com.drasalia.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.shoppingguide.ui.widget.CleanableEditText;

/**
 * 全网搜索页面，AllSearchPresenter 通过它操作视图
 */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBack();

    TextView getSearchTextView();

    LinearLayout getRightIconContainer();
}
