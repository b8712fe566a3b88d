/*
 * Exposes to a ranking page presenter the host activity together with its view pager and custom
 * tab strip; SnapUpNewActivity implements it.
 */
package com.drasalia.shoppingguide.page.rank;

import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 榜单页view
 */
public interface SnapUpPageView {

    BaseActivity getBaseActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

}
