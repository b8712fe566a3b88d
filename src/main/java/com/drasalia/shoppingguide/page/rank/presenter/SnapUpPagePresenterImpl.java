/*
 * Loads the ranking categories from the rank/category route and builds one tab and one
 * SnapUpListFragment per category on the view's pager. The request runs on an IO thread and is
 * handled on the main thread. Only status 0 builds tabs; other statuses and network errors leave
 * the pager untouched, and errors are just printed.
 */
package com.drasalia.shoppingguide.page.rank.presenter;


import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.adapter.FragmentListPagerAdapter;
import com.drasalia.shoppingguide.page.rank.SnapUpListFragment;
import com.drasalia.shoppingguide.page.rank.SnapUpPageView;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SnapUpPagePresenterImpl implements SnapUpPagePresenter {

    private SnapUpPageView view;

    public SnapUpPagePresenterImpl(SnapUpPageView view) {
        this.view = view;
    }

    @Override
    public void loadTabs() {
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("rank/category"));
        ApiClient.create("https://mapi.shop.example/")
                .getRankCategory(ApiParams.build(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Map<String, String>>>>() {
                    @Override
                    public void call(BaseResponse<List<Map<String, String>>> response) {
                        // No loading or error layout is shown, so a failed load leaves no visible
                        // sign.
                        if (response.getStatus() == 0) {
                            showTabs(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 每个类目一个Tab和一个SnapUpListFragment
     */
    private void showTabs(List<Map<String, String>> categories) {
        List<SnapUpListFragment> fragments = new ArrayList<>();
        List<TabItem> tabs = new ArrayList<>();
        for (Map<String, String> category : categories) {
            // Each category needs a numeric cid string; a missing or non-numeric one makes
            // parseInt throw.
            int cid = Integer.parseInt(category.get("cid"));
            TabItem tab = new TabItem();
            tab.setTitle(category.get("title"));
            tabs.add(tab);
            // Tabs and pages are added in the same order, so index i of each refers to the same
            // category.
            fragments.add(SnapUpListFragment.newInstance(cid));
        }
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.getBaseActivity().getSupportFragmentManager(), fragments));
        // Bound after the adapter is installed on the pager.
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }
}
