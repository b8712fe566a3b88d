/*
 * Loads the home pick goods page by page into a RecyclerView, using the home page's float button
 * views for the scroll helper. loadPickData is the entry point: it creates the helper once, resets
 * to page 1 and calls request, while the helper's load-more calls request with the next page. The
 * adapter is created only on the first successful response, so the list has no adapter before
 * that. A page-1 failure shows a reload layout whose button calls loadPickData again.
 */
package com.drasalia.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import com.drasalia.shoppingguide.page.index.home.IndexRecyclerLayout;
import com.drasalia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 精选列表：分页加载 HomePickGoods，悬浮按钮用首页的
 */
public class HomePickPresenterImpl implements HomePickPresenter {

    private static final int PAGE_SIZE = 10;

    private IndexRecyclerLayout view;
    private Activity activity;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * Page the next request will ask for; request copies it at send time.
     */
    private int page = 1;

    public HomePickPresenterImpl(IndexRecyclerLayout view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void loadPickData() {
        // Created once, so repeated reloads don't add more scroll listeners to the list.
        if (scrollHelper == null) {
            scrollHelper = new ListScrollHelper(IndexHomeFragment.getRelativeFloatBtn(), IndexHomeFragment.getLinearFloatBtnNum(),
                    IndexHomeFragment.getTvFloatBtnNumCurrent(), IndexHomeFragment.getTvFloatBtnNumTotal(),
                    IndexHomeFragment.getLinearFloatToTop(), new ListScrollHelper.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // 下一页由已加载的数量算出
                    setPage(adapter.getItemCount() / PAGE_SIZE + 1);
                    // For example, 30 goods loaded give 30 / 10 + 1 = 4.
                    request();
                }
            });
            view.getRecyclerView().addOnScrollListener(scrollHelper);
        }
        // Each call restarts at page 1, so a reload replaces the list rather than appending to it.
        setPage(1);
        request();
    }

    private void request() {
        final int requestPage = page;
        // The error layout is looked up as a sibling of the swipe layout inside its parent, not
        // through the view interface.
        final View errorLayout = ((View) view.getSwipeLayout().getParent()).findViewById(R.id.linear_error_reload);
        errorLayout.setVisibility(View.GONE);
        // Marks a request in flight until success or showError clears it.
        scrollHelper.setLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("home/pick"));
        params.put("page", requestPage);
        params.put("size", PAGE_SIZE);
        ApiClient.create("https://mapi.shop.example/")
                .getHomePick(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<HomePickGoods>>() {
                    @Override
                    public void call(BaseResponse<HomePickGoods> response) {
                        if (view.getRecyclerView() == null) {
                            // 视图已解绑
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError(errorLayout, requestPage);
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        scrollHelper.setLoading(false);
                        // The first success creates the adapter with its list. After that, page 1
                        // replaces the list and later pages append.
                        if (adapter == null) {
                            adapter = new RecGoodsListAdapter(activity, response.getData().getList(), true);
                            view.getRecyclerView().setAdapter(adapter);
                        } else if (requestPage == 1) {
                            adapter.setData(response.getData().getList());
                        } else {
                            adapter.addData(response.getData().getList());
                        }
                        scrollHelper.setTotal(response.getTotal());
                        // Paging continues only while fewer goods are loaded than the total, for
                        // example 20 of 35.
                        scrollHelper.setHasMore(adapter.getItemCount() < response.getTotal());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("HomePickPresenterImpl-request-->" + throwable);
                        if (view.getRecyclerView() != null) {
                            showError(errorLayout, requestPage);
                        }
                    }
                });
    }

    /**
     * 第一页失败显示重新加载；下一页失败时停止分页
     */
    private void showError(View errorLayout, int requestPage) {
        // Clears the spinner and the in-flight flag, then turns load-more off until a later
        // success turns it back on.
        view.getSwipeLayout().setRefreshing(false);
        scrollHelper.setLoading(false);
        scrollHelper.setHasMore(false);
        if (requestPage == 1) {
            errorLayout.setVisibility(View.VISIBLE);
            // The reload listener is set on each page-1 failure, replacing the previous one.
            errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPickData();
                }
            });
        }
    }
}
