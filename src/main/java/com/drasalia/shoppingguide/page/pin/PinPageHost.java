/*
 * Gives a pin page's host activity, its view pager and its tab layout to code that works with
 * them.
 */
package com.drasalia.shoppingguide.page.pin;

import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface PinPageHost {
    BaseActivity getActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

}
