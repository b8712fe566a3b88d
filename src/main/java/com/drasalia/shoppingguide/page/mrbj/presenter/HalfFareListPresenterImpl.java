/*
 * Loads paged goods for the round the view reports into a list, keeping the last successful page
 * and the server total. initList builds the adapter and a ListScrollHelper whose load-more calls
 * loadData(70003). Each response replaces the list for page 1 or appends for later pages, then
 * updates the helper and the empty layout. updateCurrentPosition drives the shared floating button
 * from the first visible position and the stored total.
 */
package com.drasalia.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.mrbj.HalfFareListView;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    private static final int PAGE_SIZE = 10;
    private HalfFareListView view;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * The last page loaded successfully; it changes only on success, so a failed next-page load
     * retries the same number.
     */
    private int page = 1;
    /**
     * Server total from the last success; used by the helper, the empty layout and
     * updateCurrentPosition.
     */
    private int total;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        // A new empty adapter on each call, so earlier items are dropped.
        adapter = new RecGoodsListAdapter(view.getActivity(), new ArrayList<NormGoodsBean>(), false);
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
        updateCurrentPosition(0);
    }

    /**
     * 70004 首次加载，70001 下拉刷新，70003 下一页
     */
    @Override
    public void loadData(final int state) {
        // Example: with page 2 loaded, 70003 asks for page 3; 70001 and 70004 always ask for page
        // 1.
        final int loadPage = state == 70003 ? page + 1 : 1;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (state == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("half/goods"));
        // The round is read from the view on each request, so switching rounds and reloading with
        // page 1 loads the new round.
        params.put("round", view.getRushBuyRound().getRound());
        params.put("page", loadPage);
        params.put("size", PAGE_SIZE);
        ApiClient.create("https://mapi.shop.example/")
                .getHalfGoods(ApiParams.build(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0) {
                            onError(state);
                            return;
                        }
                        // Loading and refresh indicators stop on every successful response,
                        // whatever the state.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        page = loadPage;
                        total = response.getTotal();
                        // Page 1 replaces the list and any later page appends to it.
                        if (loadPage == 1) {
                            adapter.setData(response.getData());
                        } else {
                            adapter.addData(response.getData());
                        }
                        scrollHelper.setTotal(total);
                        scrollHelper.setHasMore(adapter.getItemCount() < total);
                        scrollHelper.setLoading(false);
                        // The empty layout follows the server total, not the number of items in
                        // the adapter.
                        view.getEmptyBaseLayout().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getRecyclerView() != null) {
                            onError(state);
                        }
                    }
                });
    }

    /**
     * Every failure stops the indicators; only a first load (70004) shows the error layout and
     * retry, while refresh and next-page failures keep the list and show a toast.
     */
    private void onError(int state) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        scrollHelper.setLoading(false);
        if (state != 70004) {
            ToastUtil.show(view.getActivity().getString(R.string.error_reminder));
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    /**
     * 当前页接管页面的悬浮按钮：显示位置（position 为第一个可见项，从 0 起），回到顶部滚动本页
     */
    @Override
    public void updateCurrentPosition(int position) {
        // Example: position 9 shows "10" of the stored total; position 0 hides the button.
        view.getFloatButtonLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        view.getCurrentNumText().setText(String.valueOf(position + 1));
        view.getTotalNumText().setText(String.valueOf(total));
        // Rebound on each call, so the button always scrolls this presenter's list; the tap also
        // hides the button itself.
        view.getFloatButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                v.setVisibility(View.GONE);
            }
        });
    }
}
