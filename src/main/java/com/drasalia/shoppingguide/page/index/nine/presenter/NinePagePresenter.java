/*
 * Loads and shows the nine-point-nine index page through NineIndexView. loadPage sends one network
 * request on the io scheduler and handles the result on the main thread: on success it fills the
 * four-column navigation grid and builds one NineNewListFragment per category tab into the
 * ViewPager and tab layout, otherwise it shows the error layout whose reload button calls loadPage
 * again. refreshCurrent either reloads the whole page, for the first tab, or asks the current list
 * fragment to refresh itself. The latest request is kept so cancel can unsubscribe it.
 */
package com.drasalia.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.page.index.nine.NineIndexView;
import com.drasalia.shoppingguide.page.index.nine.NineNewListFragment;
import com.drasalia.shoppingguide.page.index.nine.adapter.NineNewListFgAdapter;
import com.drasalia.shoppingguide.page.index.nine.adapter.RecNineNewNavigationAdapter;
import com.drasalia.shoppingguide.page.index.nine.bean.NineNewNavigationBean;
import com.drasalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.drasalia.shoppingguide.page.index.nine.bean.ResponseNineNew;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NinePagePresenter implements NineLoadCallback {

    private Activity activity;
    private NineIndexView view;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created by setupNavigation; loadPage with type 70001 skips that setup, so a refresh relies
     * on an earlier load of another type having created it.
     */
    private RecNineNewNavigationAdapter navigationAdapter;
    private List<NineNewNavigationBean> navigationList;
    private List<NineNewTabBean> tabList;
    private NineNewListFgAdapter pagerAdapter;
    /**
     * Only the most recent request is held; starting a new load replaces it without unsubscribing
     * the previous one.
     */
    private Subscription subscription;

    public NinePagePresenter(NineIndexView view) {

        this.view = view;
        this.activity = view.getHostActivity();
    }

    /**
     * 显示 navigation 数据
     */
    private void showNavigation(List<NineNewNavigationBean> list) {

        navigationAdapter.setData(list);
    }

    /**
     * 显示 tab 数据
     */
    private void showTabs(List<NineNewTabBean> tabs, List<TabItem> tabItems) {

        // A new pager adapter is made on each successful load, so every reload also replaces the
        // list fragments with new instances.
        pagerAdapter = new NineNewListFgAdapter(view.getPagerFragmentManager());
        List<BaseFragment> fragments = buildFragments(tabs);
        pagerAdapter.setData(tabs, fragments);
        view.getViewPager().setAdapter(pagerAdapter);
        // The limit equals the number of tabs, so with 5 tabs the pager keeps up to 5 pages on
        // each side of the current one, which means no list fragment is destroyed while swiping.
        view.getViewPager().setOffscreenPageLimit(tabItems.size());
        view.getContentLayout().setVisibility(View.VISIBLE);
        view.getTabLayout().setVisibility(View.VISIBLE);
        // The pager already has its adapter at this point, which the tab layout needs when it is
        // joined to the pager.
        view.getTabLayout().setViewPager(view.getViewPager(), tabItems);
        view.getTabLayout().setTextSize(14.0F, 14.0F);
    }

    private List<BaseFragment> buildFragments(List<NineNewTabBean> list) {

        List<BaseFragment> fragmentList = new ArrayList<>();
        // Builds fragments in the same order as the tab beans, so pager position i shows tab i and
        // every page is a NineNewListFragment.
        for (int i = 0; i < list.size(); i++) {
            NineNewTabBean tabBean = list.get(i);
            fragmentList.add(NineNewListFragment.newInstance(tabBean));
        }
        return fragmentList;
    }

    /**
     * 关闭刷新动画
     */
    private void hideRefresh() {

        // The swipe layout is optional for the view, so a null one simply means there is no
        // animation to stop.
        if (view.getSwipeLayout() != null) {
            view.getSwipeLayout().setRefreshing(false);
        }
    }

    private void setupNavigation() {

        // Each call builds a new layout manager, list and adapter, replacing whatever the recycler
        // held before.
        gridLayoutManager = new GridLayoutManager(activity, 4);
        view.getNavRecycler().setLayoutManager(gridLayoutManager);
        // 重试时导航列表已有间隔，不再叠加
        if (navigationAdapter == null) {
            view.getNavRecycler().addItemDecoration(new SpaceItemDecoration(activity.getApplicationContext(),
                    10019, 1));
        }
        navigationList = new ArrayList<>();
        navigationAdapter = new RecNineNewNavigationAdapter(activity, navigationList);
        // With 4 columns, item 0 takes 2 plus items 1 and 2 take 1 each, filling the first row;
        // item 3 takes 2 plus items 4 and 5 fill the second; every later item takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // 第 0 和第 3 项占两列
                switch (position) {
                    case 0:
                        return 2;
                    case 3:
                        return 2;
                }
                return 1;
            }
        });
        view.getNavRecycler().setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new RecNineNewNavigationAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Each navigation item's title, jump type and jump value are copied into an
                // IntentDataBean so IntentJumpUtil decides where the tap leads.
                NineNewNavigationBean bean = navigationAdapter.getItem(position);
                IntentDataBean dataBean = new IntentDataBean();
                dataBean.setTitle(bean.getTitle());
                dataBean.setType(bean.getJump_type());
                dataBean.setUrl(bean.getJump_value());
                IntentJumpUtil.jump(dataBean, activity);
            }
        });
    }

    @Override
    public void refreshCurrent() {

        // The first tab refreshes by reloading the whole page, which also rebuilds the navigation
        // and tabs; any other tab asks its own list fragment to reload.
        int position = view.getViewPager().getCurrentItem();
        //判断哪一页
        if (position == 0) {
            //加载 navigation
            loadPage(70001);
        } else {
            //指定Fragment
            NineNewListFragment fragment = (NineNewListFragment)
                    pagerAdapter.getFragment(position);
            //加载当前页面
            fragment.getView().requestLayout();
            // The cast holds because buildFragments only creates NineNewListFragment pages, and a
            // position above 0 can only exist after showTabs has set pagerAdapter.
            fragment.refreshList();
        }
    }

    @Override
    public void loadPage(final int loadType) {

        // The error layout is hidden first, so a retry from it starts clean.
        view.getErrorLayout().setVisibility(View.GONE);
        // Type 70001 is the refresh path, which keeps the current navigation adapter and shows no
        // loading layout; any other type, such as the reload button's 70002, rebuilds the
        // navigation grid and shows loading.
        if (loadType != 70001) {
            setupNavigation();
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        //请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("home/nine-point-nine"));
        //加载网络
        subscription = ApiClient.create("https://mapi.shop.example/")
                .getNineNew(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNineNew>() {
                    @Override
                    public void call(ResponseNineNew response) {

                        //关闭刷新动画
                        hideRefresh();
                        // A null response only stops the refresh animation and leaves the loading
                        // layout as it is.
                        if (response != null) {
                            // Status 0 is the only case treated as success; any other status hides
                            // loading and, except on refresh, shows the error layout.
                            if (response.getStatus() == 0) {
                                // 获取数据
                                navigationList = response.getData().getNavigation();
                                tabList = response.getData().getCategory();
                                view.getLoadingLayout().setVisibility(View.GONE);
                                //显示数据
                                if (navigationList.size() > 0) {
                                    showNavigation(navigationList);
                                }
                                // With no categories the tab layout and content layout keep their
                                // current visibility and no pager adapter is built.
                                if (tabList.size() > 0) {
                                    List<TabItem> titles = new ArrayList<>();
                                    for (int i = 0; i < tabList.size(); i++) {
                                        NineNewTabBean bean = tabList.get(i);
                                        TabItem tab = new TabItem();
                                        tab.setTitle(bean.getTitle());
                                        tab.setId(bean.getId());
                                        titles.add(tab);
                                    }
                                    showTabs(tabList, titles);
                                }
                            } else {
                                view.getLoadingLayout().setVisibility(View.GONE);
                                if (loadType != 70001) {
                                    showErrorView();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A failed initial load or retry shows the error layout; a failed refresh
                        // keeps the current content and only shows a toast.
                        if (loadType != 70001) {
                            // 显示错误布局
                            showErrorView();
                        } else {
                            //刷新时
                            ToastUtil.show("");
                        }
                        //关闭刷新动画
                        hideRefresh();
                    }
                }, new Action0() {

                    @Override
                    public void call() {
                    }
                });
    }

    @Override
    public void cancel() {

        // Null until the first loadPage, so cancel before any load does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void showErrorView() {

        if (view.getErrorLayout() != null) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
            // The listener is set again each time the error shows, replacing the earlier one
            // rather than adding another.
            view.getReloadButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Type 70002 is not the refresh type, so the retry rebuilds the navigation
                    // grid and shows the loading layout.
                    loadPage(70002);
                }
            });
        }
    }
}
