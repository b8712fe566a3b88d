/*
 * Loads one home category's goods ten at a time into a RecyclerView, in the order picked on the
 * order-by bar. initList must run before requestGoodsList, since requests use the scroll helper it
 * creates. That helper triggers load-more, which works out the next page and requests it. Each
 * request fixes its page number up front, so its callback replaces the list for page 1 and appends
 * for later pages. listEmpty remembers the last first-page result so the shared empty layout can
 * be restored when the pager returns to this category.
 */
package com.drasalia.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.home.IndexGoodsListView;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import com.drasalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页分类列表：按排序栏的顺序分页加载一个分类的商品。
 * 空布局是首页共用的
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    private static final int PAGE_SIZE = 10;
    /**
     * Request type for load-more. Unlike 70001 and 70002, it keeps the page already set.
     */
    private static final int LOAD_MORE = 70003;

    private IndexGoodsListView view;
    private Activity activity;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    private int page = 1;
    private int sort = 0;
    /**
     * Whether the last first page came back empty; read when the pager returns to this page.
     */
    private boolean listEmpty;

    public HomeCategoryPresenterImpl(IndexGoodsListView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    /* 页码即分类在首页分类列表中的位置 */
    private int getIndex() {
        // The index must be a decimal string, or parseInt throws NumberFormatException.
        return Integer.parseInt(view.getCategoryIndex());
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void initList() {
        adapter = new RecGoodsListAdapter(activity, new ArrayList<NormGoodsBean>(), true);
        view.getRecyclerView().setAdapter(adapter);
        // Only a load-more listener is given; this list drives none of the float button views.
        scrollHelper = new ListScrollHelper(null, null, null, null, null, new ListScrollHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 下一页由已加载的数量算出
                setPage(adapter.getItemCount() / PAGE_SIZE + 1);
                // With 20 goods loaded, integer division gives 20 / 10 + 1 = 3, so page 3 is
                // requested.
                requestGoodsList(LOAD_MORE);
            }
        });
        view.getRecyclerView().addOnScrollListener(scrollHelper);
    }

    @Override
    public void initListener() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                HomeCategoryPresenterImpl.this.sort = sort;
                // A new order restarts from page 1 with the loading layout, the same as a first
                // load.
                requestGoodsList(70002);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoodsList(70002);
            }
        });
        // 回到本页时，本分类没有商品就再显示共用的空布局（首页换页时先收起它）；
        // 本页视图已销毁时监听器移除自己（分发结束后再移除）
        final ViewPager pager = IndexHomeFragment.viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A null RecyclerView means this page's view is gone. Posting the removal keeps
                // the listener list from changing while ViewPager is still walking it.
                if (view.getRecyclerView() == null) {
                    final ViewPager.OnPageChangeListener self = this;
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            pager.removeOnPageChangeListener(self);
                        }
                    });
                } else if (position == getIndex() && listEmpty) {
                    // Another page's empty result never shows here, since position must equal this
                    // page's index.
                    view.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void requestGoodsList(final int type) {
        // Refresh (70001) and first load (70002) both restart at page 1; only load-more keeps the
        // computed page.
        if (type != LOAD_MORE) {
            setPage(1);
        }
        if (type == 70002) {
            // Only a first load shows the loading layout; a refresh relies on the swipe spinner.
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Marks a request in flight; hideLoading clears it once the response is handled.
        scrollHelper.setLoading(true);
        // Copied so the callbacks act on the page this request asked for, even if page changes
        // before they run.
        final int requestPage = page;
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("goods/list"));
        // The category id comes from the shared classify list at this page's index.
        params.put("cid", IndexHomePresenter.todayClassifyList.get(getIndex()).getCid());
        params.put("page", requestPage);
        params.put("size", PAGE_SIZE);
        params.put("sort", sort);
        ApiClient.create("https://mapi.shop.example/")
                .getGoodsList(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        if (view.getRecyclerView() == null) {
                            // 视图已解绑
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError(requestPage);
                            return;
                        }
                        hideLoading();
                        // Page 1 replaces the list and scrolls to the top; later pages append.
                        if (requestPage == 1) {
                            adapter.setData(response.getData());
                            view.getRecyclerView().scrollToPosition(0);
                            showEmpty(response.getData().isEmpty());
                        } else {
                            adapter.addData(response.getData());
                        }
                        scrollHelper.setTotal(response.getTotal());
                        // Paging continues only while fewer goods are shown than the total: 20 of
                        // 25 keeps paging, 30 of 25 stops.
                        scrollHelper.setHasMore(adapter.getItemCount() < response.getTotal());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("HomeCategoryPresenterImpl-requestGoodsList-->" + throwable);
                        if (view.getRecyclerView() != null) {
                            showError(requestPage);
                        }
                    }
                });
    }

    /**
     * Ends every loading indicator: the layout, the swipe spinner and the helper's in-flight flag.
     */
    private void hideLoading() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        scrollHelper.setLoading(false);
    }

    /**
     * 第一页失败显示重新加载；下一页失败时停止分页
     */
    private void showError(int requestPage) {
        hideLoading();
        // After any failure, load-more stays off until a later success sets it again.
        scrollHelper.setHasMore(false);
        if (requestPage == 1) {
            // Also resets listEmpty, so returning to this page won't show the empty layout over
            // the error.
            showEmpty(false);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        }
    }

    /* 共用的空布局只在本页是当前页时改变 */
    private void showEmpty(boolean empty) {
        listEmpty = empty;
        // While another page is current only listEmpty changes, and onPageSelected applies it
        // later.
        if (IndexHomeFragment.viewPager.getCurrentItem() == getIndex()) {
            view.getEmptyView().setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
