/*
 * Loads the goods of one category tab into a two-column grid and pages through them. reloadCurrent
 * binds the RecyclerView and a ListScrollHelper; the helper calls loadPage with LOAD_MORE near the
 * end of the list. loadPage sends the tab's id, a page number and PAGE_SIZE. Its callbacks replace
 * or append items, update the helper's total and has-more flag, switch the empty, error and
 * loading layouts, and stop pull-to-refresh through the static IndexNineNewFragment.swipeLayout.
 * The adapter, helper and page number are shared between these steps.
 */
package com.drasalia.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.drasalia.shoppingguide.page.index.nine.NineListView;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九分类商品列表：按页加载（70004 首次，70001 刷新，70003 下一页），
 * 空分类显示空布局，出错显示错误布局，重新加载按钮再次加载。
 */
public class NineListLoaderImpl implements NineListLoader {

    /**
     * The only load type that appends; every other type replaces the list and resets the empty and
     * error layouts.
     */
    private static final int LOAD_MORE = 70003;
    /**
     * Used both as the request size and to work out the next page from the item count.
     */
    private static final int PAGE_SIZE = 10;

    private Activity activity;
    private NineListView view;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * LOAD_MORE recomputes this value; other load types send whatever it holds, starting at 1 or
     * the value passed to setPage.
     */
    private int page = 1;

    public NineListLoaderImpl(NineListView view) {

        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void setPage(int pageNum) {

        page = pageNum;
    }

    /**
     * 准备当前分类的列表：没有适配器时建立列表，由本实例接管翻页
     */
    @Override
    public void reloadCurrent() {

        // An adapter already on the RecyclerView is reused with its items; only a bare
        // RecyclerView gets a two-column grid and an empty adapter.
        BetterRecyclerView recycler = view.getRecyclerView();
        if (recycler.getAdapter() == null) {
            recycler.setLayoutManager(new GridLayoutManager(activity, 2));
            recycler.setAdapter(new RecGoodsListAdapter(activity, new ArrayList<NormGoodsBean>(), true));
        }
        adapter = (RecGoodsListAdapter) recycler.getAdapter();
        LinearLayout numLayout = view.getFloatNumLayout();
        // A new helper is built on each call; clearing the old scroll listeners first leaves only
        // this one able to trigger loading more.
        scrollHelper = new ListScrollHelper(view.getFloatButtonLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total),
                view.getFloatToTopLayout(), new ListScrollHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(LOAD_MORE);
            }
        });
        recycler.clearOnScrollListeners();
        recycler.addOnScrollListener(scrollHelper);
    }

    @Override
    public void loadPage(final int loadType) {

        // Lets loadPage run even if reloadCurrent was never called.
        if (adapter == null) {
            reloadCurrent();
        }
        if (loadType == LOAD_MORE) {
            // Example: with 20 items loaded, page = 20 / 10 + 1 = 3.
            page = adapter.getItemCount() / PAGE_SIZE + 1;
        } else {
            view.getErrorLayout().setVisibility(View.GONE);
            emptyLayout().setVisibility(View.GONE);
        }
        // The first load shows the scroll view so that its loading layout can be seen.
        if (loadType == 70004) {
            view.getScrollView().setVisibility(View.VISIBLE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("nine/goods"));
        params.put("cid", view.getTabBean().getId());
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        ApiClient.create("https://mapi.shop.example/")
                .getNineGoods(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {

                        if (view.getRecyclerView() == null) {
                            // 视图已解绑
                            return;
                        }
                        // A non-zero status takes the same path as a network error.
                        if (response.getStatus() != 0) {
                            showError(loadType);
                            return;
                        }
                        // Loading indicators are stopped before the list changes, on success as
                        // well as failure.
                        finishLoad(loadType);
                        if (loadType == LOAD_MORE) {
                            adapter.addData(response.getData());
                        } else {
                            adapter.setData(response.getData());
                        }
                        scrollHelper.setTotal(response.getTotal());
                        // Example: total 23 with 20 items loaded gives true; with 23 loaded it
                        // gives false, so the helper stops asking for more.
                        scrollHelper.setHasMore(adapter.getItemCount() < response.getTotal());
                        boolean empty = adapter.getItemCount() == 0;
                        emptyLayout().setVisibility(empty ? View.VISIBLE : View.GONE);
                        // The scroll view is shown only to hold the empty layout and is hidden
                        // again once there are items.
                        view.getScrollView().setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The error view appears only if the screen is still attached.
                        throwable.printStackTrace();
                        if (view.getRecyclerView() != null) {
                            showError(loadType);
                        }
                    }
                });
    }

    /**
     * Always hides the loading layout and clears the helper's loading flag; the swipe layout is
     * stopped only for type 70001, and only if the static field is set.
     */
    private void finishLoad(int loadType) {

        view.getLoadingLayout().setVisibility(View.GONE);
        scrollHelper.setLoading(false);
        SwipeToLoadLayout swipeLayout = IndexNineNewFragment.swipeLayout;
        if (loadType == 70001 && swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 下一页出错时保留列表，滚到底再试；其余显示错误布局
     */
    private void showError(int loadType) {

        // The retry button is rebound on every error and always restarts as a first load (70004),
        // which shows the loading layout again.
        finishLoad(loadType);
        if (loadType == LOAD_MORE) {
            return;
        }
        view.getScrollView().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(70004);
            }
        });
    }

    private View emptyLayout() {

        // Looked up inside the scroll view on every call, not cached.
        return view.getScrollView().findViewById(R.id.relative_empty_base);
    }
}
