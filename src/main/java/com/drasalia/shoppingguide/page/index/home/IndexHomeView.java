/*
 * Gives IndexHomePresenter access to the home page's views and host without depending on the
 * fragment class. IndexHomeFragment implements it and hands itself to the presenter. The returned
 * views follow the fragment's lifecycle, so some are null before binding or after the view is
 * destroyed.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.shoppingguide.ui.widget.DragFloatView;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.MyGridView;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 功    能：Fragment 只是 V 的实现
 * ━━━━━━━━━━━━━━━━━━━━
 */

public interface IndexHomeView {
    /**
     * In the fragment this returns a static grid, set by the most recent findViews and null after
     * onDestroyView.
     */
    MyGridView getTodayDeployGrid();

    TextView getTitleSearchDesc();

    ImageView getImageFloatContent();

    DragFloatView getDragFloatView();

    View getViewCutLineIndicator();

    /*上下文*/
    Activity getHostActivity();

    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearFloatClose();
}
