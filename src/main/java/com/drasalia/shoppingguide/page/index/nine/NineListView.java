/*
 * Implemented by NineNewListFragment, which passes itself to NineListLoaderImpl; it hands out the
 * fragment's tab bean and its own list, scroll, loading and error views, while the three float
 * layouts come from static getters on IndexNineNewFragment.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineListView {

    Activity getHostActivity();

    NineNewTabBean getTabBean();

    BetterRecyclerView getRecyclerView();

    LinearLayout getFloatToTopLayout();

    NestedScrollView getScrollView();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    LinearLayout getFloatNumLayout();

}
