/*
 * Contract through which a presenter reaches the host screen's activity, tab strip, pager, loading
 * view and tab background; HalfFareNewActivity implements it and passes itself to
 * HalfFarePresenterImpl.
 */
package com.drasalia.shoppingguide.page.mrbj;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {

    public BaseActivity getBaseActivity();

    public CustomTabLayout getTabLayout();

    public HackyViewPager getViewPager();

    public LinearLayout getLoadingLayout();

    public RelativeLayout getTabBackLayout();
}
