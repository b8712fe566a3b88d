/*
 * Hosts the two search tabs in a ViewPager with a custom tab strip, and initializes clipboard
 * access on creation. The page list and the tab list are built from the same title array, so tab i
 * always labels page i.
 */
package com.drasalia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.FragmentListPagerAdapter;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;
import com.drasalia.shoppingguide.util.system.ClipboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页：站内搜索（DtkSearchFragment）和全网搜索（AllSearchFragment）两个标签页
 */
public class SearchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity.onCreate, so the layout is already set; the view hooks that
        // build the tabs run later, from onPostCreate.
        ClipboardUtil.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Index 0 is site search and index 1 all-network search; both the fragments and the tab
        // items follow this order.
        String[] titles = {getString(R.string.search_tab_dtk), getString(R.string.search_tab_all)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(DtkSearchFragment.newInstance(titles[0]), AllSearchFragment.newInstance(titles[1]))));
        List<TabItem> tabs = new ArrayList<>();
        for (String title : titles) {
            TabItem tab = new TabItem();
            tab.setTitle(title);
            tabs.add(tab);
        }
        ((CustomTabLayout) findViewById(R.id.custom_tab_search)).setViewPager(viewPager, tabs);
    }
}
