/*
 * Group-buy screen that fetches the categories from the pin/category route and shows one tab and
 * one PinListFragment per category. initView binds the widgets and click targets, and initData
 * starts loadCategory. A status of 0 passes the list to showTabs; any other status or a network
 * error shows the error layout, whose reload button runs loadCategory again. The banner header,
 * footer loading bar and back-to-top layout are held in static fields so list pages can reach them
 * through static getters. The pager and tab layout are handed out through the PinPageHost methods.
 */
package com.drasalia.shoppingguide.page.pin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.FragmentListPagerAdapter;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拼团：服务器的分类做成 tab，每个分类一个 PinListFragment。
 * banner 头部、底部加载条和回到顶部是静态的，由当前可见的列表使用。
 */
public class PinActivity extends BaseActivity implements PinPageHost {

    /**
     * These are static, so each initView overwrites them, and they refer to the widgets of the
     * PinActivity whose initView ran last.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout footerLayout;
    private static LinearLayout topLayout;

    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private LinearLayout errorLayout;
    private LinearLayout loadingLayout;

    /**
     * Static getters let list pages reach the shared layouts without holding a reference to the
     * activity.
     */
    public static RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public static LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public static LinearLayout getTopLayout() {
        return topLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headerLayout = (RelativeLayout) findViewById(R.id.relative_pin_header);
        footerLayout = (LinearLayout) findViewById(R.id.linear_pin_footer);
        topLayout = (LinearLayout) findViewById(R.id.linear_pin_top);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_pin);
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_pin);
        // 在列表加入之前取，列表里也有同 id 的错误与加载布局
        errorLayout = (LinearLayout) findViewById(R.id.linear_error_reload);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_loading);
        ((TextView) findViewById(R.id.tv_pin_title)).setText(intent.getStringExtra("intent_title"));
        findViewById(R.id.linear_pin_back).setOnClickListener(this);
        // The reload button is looked up inside errorLayout, so the activity's own button is wired
        // and not one inside a list.
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadCategory();
    }

    private void loadCategory() {
        // Clears a previous error before showing the spinner, so a retry does not show both
        // layouts at once.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("pin/category"));
        ApiClient.create("https://mapi.shop.example/")
                .getPinCategory(ApiParams.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Map<String, String>>>>() {
                    @Override
                    public void call(BaseResponse<List<Map<String, String>>> response) {
                        loadingLayout.setVisibility(View.GONE);
                        if (response.getStatus() == 0) {
                            showTabs(response.getData());
                        } else {
                            // A non-zero status builds no tabs and offers the reload button
                            // instead.
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showTabs(List<Map<String, String>> categories) {
        List<TabItem> tabs = new ArrayList<>();
        List<PinListFragment> fragments = new ArrayList<>();
        for (Map<String, String> category : categories) {
            // Each category needs a numeric cid string; a missing or non-numeric one makes
            // parseInt throw.
            int cid = Integer.parseInt(category.get("cid"));
            TabItem tab = new TabItem();
            tab.setTitle(category.get("title"));
            tabs.add(tab);
            // Tabs and pages are added in the same order, so index i of each refers to the same
            // category.
            fragments.add(PinListFragment.newInstance(cid, category.get("banner")));
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The adapter is installed before the tab layout is bound to the pager.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_pin_back:
                finish();
                break;
            // Retries the category request; the tabs are rebuilt only if the retry succeeds.
            case R.id.btn_error_reload:
                loadCategory();
                break;
        }
    }

    /**
     * These PinPageHost accessors expose this activity and its pager and tab layout.
     */
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
