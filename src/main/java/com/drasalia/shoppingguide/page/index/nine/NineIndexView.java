/*
 * Lets NinePagePresenter drive the index screen through getters: it reads the host activity once
 * in its constructor, toggles the loading, error and content layouts, fills the navigation grid,
 * and joins the ViewPager, built on the pager fragment manager, to the tab layout.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface NineIndexView {

    Activity getHostActivity();

    Button getReloadButton();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    CustomTabLayout getTabLayout();

    RecyclerView getNavRecycler();

    FrameLayout getContentLayout();

    ViewPager getViewPager();

    FragmentManager getPagerFragmentManager();
}
