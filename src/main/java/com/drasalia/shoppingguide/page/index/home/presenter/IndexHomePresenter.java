/*
 * Drives the home screen: it loads the category list from the server, turns it into pager pages
 * and tabs, and loads an optional floating ad. Each request runs on an io thread and delivers its
 * result on the main thread. Before touching widgets, the callbacks check a view getter for null
 * to tell whether the screen is still attached. On success, showClassify prepends a local pick
 * entry and publishes the result to the static todayClassifyList. The same list feeds the pager
 * and, through initPopGridData, the expanded grid. The pager adapter is created on the first
 * success and refilled on later ones.
 */
package com.drasalia.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.model.db.Today_Classify;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import com.drasalia.shoppingguide.page.index.home.IndexHomeView;
import com.drasalia.shoppingguide.page.index.home.adapter.HomeDeployGridAdapter;
import com.drasalia.shoppingguide.page.index.home.adapter.HomePagerAdapter;
import com.drasalia.shoppingguide.page.search.SearchActivity;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页：分类 tab 与页面、展开网格、搜索入口、悬浮广告
 */
public class IndexHomePresenter {

    /* 首页各页面的分类：第 0 项为精选页，其后为服务器的分类；下标即页码 */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    /**
     * Supplies every widget this presenter touches; a null getter result in a callback is read as
     * the screen having gone away.
     */
    private IndexHomeView view;
    private Activity activity;
    /**
     * Stays null until the first successful category load, so the page-change listener is
     * registered only once however often the list reloads.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * The host activity is read once here and used for strings, request parameters and starting
     * activities.
     */
    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    /**
     * Replaces the shared list with a new empty one, so a grid built before the first successful
     * load shows no entries.
     */
    public void initData() {
        todayClassifyList = new ArrayList<>();
    }

    /**
     * The retry button simply repeats loadClassifyList; the close button hides the float that
     * loadExtraData makes visible.
     */
    public void initViews() {
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassifyList();
            }
        });
        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载分类，显示 tab 与页面；失败显示重新加载
     */
    public void loadClassifyList() {
        // The error layout is hidden before each attempt, so a retry starts clean and only a new
        // failure shows it again.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("home/classify"));
        ApiClient.create("https://mapi.shop.example/")
                .getClassifyList(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(BaseResponse<List<Today_Classify>> response) {
                        if (view.getLinearErrorReload() == null) {
                            // 视图已解绑
                            return;
                        }
                        // Status 0 is treated as success; any other status shows the same reload
                        // layout as a network error.
                        if (response.getStatus() == 0) {
                            showClassify(response.getData());
                        } else {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged, and the reload layout appears only if the screen is
                        // still attached.
                        LogUtil.log("IndexHomePresenter-loadClassifyList-->" + throwable);
                        if (view.getLinearErrorReload() != null) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Example: the server returns [A, B], so the list becomes [pick, A, B], the tab titles are
     * ["", "A", "B"], and pager position 1 shows A.
     */
    private void showClassify(List<Today_Classify> data) {
        List<Today_Classify> list = new ArrayList<>();
        Today_Classify pick = new Today_Classify();
        pick.setName(activity.getString(R.string.home_pick));
        list.add(pick);
        list.addAll(data);
        // A new list is assigned instead of clearing the old one, so a grid adapter built earlier
        // keeps the entries it was given.
        todayClassifyList = list;

        List<TabItem> tabs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TabItem tab = new TabItem();
            // 精选页的 tab 由左边固定的精选按钮代表，tab 条里不重复写名字
            tab.setTitle(i == 0 ? "" : list.get(i).getName());
            tab.setId(list.get(i).getCid());
            tabs.add(tab);
        }
        ViewPager viewPager = view.getViewPager();
        // The first load builds the adapter on the fragment's child fragment manager, so the pages
        // belong to the home fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new HomePagerAdapter(view.getFragment().getChildFragmentManager());
            pagerAdapter.setData(list);
            viewPager.setAdapter(pagerAdapter);
            // 换页时收起精选页的悬浮按钮和共用的空布局，由新页面按自己的数据决定是否显示空布局
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
                    IndexHomeFragment.getSharedEmptyView().setVisibility(View.GONE);
                }
            });
        } else {
            // Later loads keep the same adapter and listener and only hand over the new list.
            pagerAdapter.setData(list);
        }
        // The tab layout is rebound on every load so that its tabs match the new pages one for
        // one.
        view.getCustomTabLayout().setViewPager(viewPager, tabs);
        // Called last, once the pager already holds the new pages.
        IndexHomeFragment.selectPushedPage();
    }

    /**
     * 展开网格：与页面相同的分类名
     */
    public void initPopGridData() {
        // The grid takes whatever the shared list holds at call time: the empty list from
        // initData, or the latest list from showClassify.
        view.getTodayDeployGrid().setAdapter(new HomeDeployGridAdapter(activity, todayClassifyList));
    }

    public void toSearch() {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * 悬浮广告：有广告时显示，点击打开广告页
     */
    public void loadExtraData() {
        // The ad request has no parameters beyond its path and the ones ApiParams.build adds.
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("home/ad"));
        ApiClient.create("https://mapi.shop.example/")
                .getHomeAd(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        final Map<String, String> ad = response.getData();
                        // A non-zero status, a missing ad map or a detached image each leave the
                        // float as it was, so it stays hidden unless an earlier call showed it.
                        if (response.getStatus() != 0 || ad == null || view.getImageFloatContent() == null) {
                            return;
                        }
                        // 图片用占位形状显示，图片地址不下载
                        view.getImageFloatContent().setContentDescription(ad.get("title"));
                        view.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The title and url come from the ad map captured when the
                                // response arrived; type 1 is passed with that url to
                                // IntentJumpUtil.
                                IntentDataBean bean = new IntentDataBean();
                                bean.setTitle(ad.get("title"));
                                bean.setType(1);
                                bean.setUrl(ad.get("url"));
                                IntentJumpUtil.jump(bean, activity);
                            }
                        });
                        // The float is made visible only after its description and click target
                        // are set.
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the float keeps its current visibility.
                        LogUtil.log("IndexHomePresenter-loadExtraData-->" + throwable);
                    }
                });
    }
}
