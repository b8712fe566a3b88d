/*
 * Drives one ranking list: it requests goods from the rank/goods route by category id, ten per
 * page, and fills a RecGoodsListAdapter. loadInitData must run before loadData, because it creates
 * the adapter and a ListScrollHelper wired to the floating widgets, whose load-more callback asks
 * for the next page. A successful reply records the page and the server total, replaces or appends
 * items, and updates the helper and the empty layout; failures go to onError. updatePosition fills
 * the floating counter from the stored total and points the floating button at this list.
 */
package com.drasalia.shoppingguide.page.rank.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.rank.SnapUpListView;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    private static final int PAGE_SIZE = 10;
    private SnapUpListView view;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * Last page loaded successfully; only a successful reply moves it.
     */
    private int page = 1;
    /**
     * Server item total from the last successful reply; it is 0 before any load, so the counter
     * reads 0 until then.
     */
    private int total;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void loadInitData() {
        adapter = new RecGoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>(), false);
        view.getRecyclerView().setAdapter(adapter);
        scrollHelper = new ListScrollHelper(view.getFloatButtonLayout(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getFloatToTopLayout(),
                new ListScrollHelper.LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadData(70003);
                    }
                });
        view.getRecyclerView().addOnScrollListener(scrollHelper);
        // 新列表在顶部：不显示悬浮按钮
        updatePosition(0);
    }

    /**
     * 70004 首次加载，70001 下拉刷新，70003 下一页；服务器按名次返回商品
     */
    @Override
    public void loadData(final int loadType) {
        // 70003 asks for page + 1; every other type reloads page 1 and replaces the list.
        final int loadPage = loadType == 70003 ? page + 1 : 1;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (loadType == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("rank/goods"));
        params.put("cid", view.getCid());
        params.put("page", loadPage);
        // With ten per page and a total of 23, if the server fills each page, pages 1 to 3 bring
        // the adapter to 10, 20 and 23 items. More is reported until 23 is reached.
        params.put("size", PAGE_SIZE);
        ApiClient.create("https://mapi.shop.example/")
                .getRankGoods(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0) {
                            onError(loadType);
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        page = loadPage;
                        total = response.getTotal();
                        if (loadPage == 1) {
                            adapter.setData(response.getData());
                        } else {
                            adapter.addData(response.getData());
                        }
                        scrollHelper.setTotal(total);
                        scrollHelper.setHasMore(adapter.getItemCount() < total);
                        scrollHelper.setLoading(false);
                        // The empty layout follows the server total, not the item count, so a
                        // total of 0 shows it.
                        view.getEmptyLayout().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getRecyclerView() != null) {
                            onError(loadType);
                        }
                    }
                });
    }

    private void onError(int loadType) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        scrollHelper.setLoading(false);
        // Refresh and next-page failures keep the shown items and only show a toast; just the
        // first load swaps in the reload layout.
        if (loadType != 70004) {
            ToastUtil.show(view.getHostActivity().getString(R.string.error_reminder));
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Rebound on each first-load failure; setOnClickListener replaces the previous listener,
        // so a tap loads only once.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    /**
     * 当前页接管页面的悬浮按钮：显示位置（第一个可见项，从 0 起）和本页总数，回到顶部滚动本页
     */
    @Override
    public void updatePosition(int position) {
        view.getFloatButtonLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // Positions count from 0 and the counter from 1, so position 0 shows 1.
        view.getCurrentNumText().setText(String.valueOf(position + 1));
        view.getTotalNumText().setText(String.valueOf(total));
        view.getFloatButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                // The clicked view is the floating button, so it hides itself after jumping to the
                // top.
                v.setVisibility(View.GONE);
            }
        });
    }
}
