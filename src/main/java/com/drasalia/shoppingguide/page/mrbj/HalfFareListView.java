/*
 * Contract a list presenter uses to reach one page's activity, recycler view, layout manager,
 * refresh layout, round data and its empty, error, loading and float-button views.
 */
package com.drasalia.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drasalia.shoppingguide.model.RushBuyRoundBean;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareListView {
    public Activity getActivity();

    public BetterRecyclerView getRecyclerView();

    public RushBuyRoundBean getRushBuyRound();

    public SwipeToLoadLayout getSwipeLayout();

    public LinearLayoutManager getLayoutManager();

    public RelativeLayout getEmptyBaseLayout();

    /**
     * In HalfFareNewGoodsListFragment the float-button getters, from this one through
     * getFloatToTopLayout, forward to the host activity instead of returning the fragment's own
     * views.
     */
    public RelativeLayout getFloatButtonLayout();

    public LinearLayout getFloatNumLayout();

    public TextView getCurrentNumText();

    public TextView getTotalNumText();

    public LinearLayout getFloatToTopLayout();

    public LinearLayout getErrorReloadLayout();

    public LinearLayout getLoadingLayout();

    public Button getReloadButton();
}
