/*
 * Lists what a ranking-list presenter can read from its screen. That is the RecyclerView with its
 * layout manager and SwipeToLoadLayout, the empty, loading and error-reload views, the float
 * button parts, the host activity and the category id. In SnapUpListFragment the float button
 * parts come from the host SnapUpNewActivity, while the other views belong to the fragment itself.
 */
package com.drasalia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 榜单列表页view
 */
public interface SnapUpListView {

    LinearLayoutManager getLinearLayoutManager();
    // 获取FloatButton
    RelativeLayout getFloatButtonLayout();
    // 获取FloatButton-当前数字
    TextView getCurrentNumText();
    // 获取FloatButton-总数
    TextView getTotalNumText();
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    // 获取fragment的cid,用于presenter
    int getCid();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getEmptyLayout();

    // 获取FloatButton-Num
    LinearLayout getFloatNumLayout();
    // 获取FloatButton-ToTop
    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
