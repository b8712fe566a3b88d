package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drasalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 功    能：列表界面需要用到的View方法
 * ━━━━━━━━━━━━━━━━━━━━
 */

public interface IndexGoodsListView {
    BetterRecyclerView getRecyclerView();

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
    /*错误重载布局*/
    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    /*activity上下文*/
    Activity getHostActivity();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();


    View getEmptyView();

    GridLayoutManager getGridLayoutManager();

    SwipeToLoadLayout getRefreshLayout();

    /**
     * Returns the page's position in the home category list, as a string.
     */
    String getCategoryIndex();
}
