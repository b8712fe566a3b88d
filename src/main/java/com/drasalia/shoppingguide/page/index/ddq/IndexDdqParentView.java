/*
 * Declares what the parent rush-buy screen exposes to its presenter: the host Activity, the pager
 * with its fragment manager and indicator, and the empty, error, retry and loading views it
 * switches between.
 */
package com.drasalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqParentView {
    Activity getActivityContext();

    HackyViewPager getViewPager();

    FragmentManager getPageFragmentManager();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getEmptyRelativeLayout();

    LinearLayout getErrorReloadLayout();

    Button getRetryButton();

    LinearLayout getLoadingLayout();
}
