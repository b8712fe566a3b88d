/*
 * Access to a list screen's parts: a refreshable recycler with its grid layout manager, header
 * pieces, a filter button, an empty view and the host activity. Unlike IndexGoodsListView, it
 * returns a plain RecyclerView and names its refresh container getSwipeLayout.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 功    能：列表view
 * ━━━━━━━━━━━━━━━━━━━━
 */

public interface IndexRecyclerLayout {
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    /*标题栏 背景布局*/
    RelativeLayout getRelativeHeader();
    /*标题栏 tab布局*/
    LinearLayout getLinearTabBar();
    /*标题栏 左边文字*/
    TextView getTvHeaderLeft();
    /*标题栏 右边文字*/
    TextView getTvHeaderRight();
    /*过滤按钮*/
    LinearLayout getLinearFilter();
    /*activity上下文*/
    Activity getHostActivity();

    View getEmptyView();

    GridLayoutManager getGridLayoutManager();
}
