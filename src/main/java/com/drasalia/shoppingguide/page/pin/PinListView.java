/*
 * Lists what a list presenter needs from its screen: the bound views, the layout manager, the host
 * activity, and the category id and banner arguments. PinListFragment implements it, so the
 * presenter never touches the fragment type directly.
 */
package com.drasalia.shoppingguide.page.pin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface PinListView {

    LinearLayout getErrorReloadLayout();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getHeaderLayout();

    LinearLayout getFooterLayout();

    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerView();

    String getBanner();

    int getCid();
    LinearLayoutManager getLayoutManager();
    LinearLayout getTopLayout();
    Button getReloadButton();

    LinearLayout getLoadingLayout();

}
