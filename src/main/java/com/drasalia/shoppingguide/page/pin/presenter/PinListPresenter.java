/*
 * Drives one group-buy category list, requesting pages of goods from the pin/goods route by
 * category id into a RecGoodsListAdapter. initList must run before loadData, because it creates
 * the adapter and the ListScrollHelper that loadData uses. Each load marks the helper busy and
 * fetches on an IO thread. Back on the main thread it either replaces or appends the items and
 * records the total, or shows an error; loadFinished then clears the busy indicators. The banner
 * header, footer bar and back-to-top layout are shared by all lists, so this presenter touches
 * them only while setUserVisible has marked its list visible.
 */
package com.drasalia.shoppingguide.page.pin.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.RecGoodsListAdapter;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.pin.PinListView;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拼团分类列表：70004 首次加载，70001 下拉刷新，70003 到底加载下一页。
 * 头部 banner、底部加载条、回到顶部属于 PinActivity，由当前可见的列表使用。
 */
public class PinListPresenter implements IPinListPresenter {

    private static final int LOAD_MORE = 70003;

    private PinListView view;
    private RecGoodsListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * Last page loaded successfully; a load-more asks for page + 1, and only a successful reply
     * moves it.
     */
    private int page = 1;
    /**
     * First visible item, kept while the list is hidden so setUserVisible can restore the
     * back-to-top state.
     */
    private int position;
    private boolean userVisible;
    /**
     * True while a next-page request is running; showFooter shows the shared footer bar only then.
     */
    private boolean loadingMore;

    public PinListPresenter(PinListView view) {

        this.view = view;
    }

    @Override
    public void initList() {

        adapter = new RecGoodsListAdapter(view.getCurrentActivity(), new ArrayList<NormGoodsBean>(), false);
        scrollHelper = new ListScrollHelper(null, null, null, null, null, new ListScrollHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadData(LOAD_MORE);
            }
        });
        view.getRecyclerView().addOnScrollListener(scrollHelper);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                updatePosition(view.getLayoutManager().findFirstVisibleItemPosition());
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(final int loadType) {

        // Only 70003 asks for the next page; other types restart at page 1. After page 2, a
        // load-more requests page 3. If that fails, page stays 2, so the retry asks for page 3
        // again.
        final int requestPage = loadType == LOAD_MORE ? page + 1 : 1;
        // Marks the helper busy until loadFinished clears it, on success and on error alike.
        scrollHelper.setLoading(true);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (loadType == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        loadingMore = loadType == LOAD_MORE;
        showFooter();
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("pin/goods"));
        params.put("cid", view.getCid());
        params.put("page", requestPage);
        ApiClient.create("https://mapi.shop.example/")
                .getPinGoods(ApiParams.build(params, view.getCurrentActivity()))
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
                            showError(loadType);
                            return;
                        }
                        page = requestPage;
                        if (page == 1) {
                            // Page 1 replaces the list, so a refresh drops earlier pages; later
                            // pages are appended.
                            adapter.setData(response.getData());
                        } else {
                            adapter.addData(response.getData());
                        }
                        scrollHelper.setTotal(response.getTotal());
                        // More pages exist while fewer items are shown than the server total: 20
                        // of 25 keeps loading, and 25 of 25 stops.
                        scrollHelper.setHasMore(adapter.getItemCount() < response.getTotal());
                        loadFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (view.getRecyclerView() != null) {
                            showError(loadType);
                        }
                    }
                });
    }

    private void loadFinished() {

        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        loadingMore = false;
        showFooter();
        scrollHelper.setLoading(false);
    }

    /**
     * 首次加载失败显示重新加载，刷新或加载下一页失败只提示
     */
    private void showError(int loadType) {

        loadFinished();
        if (loadType == 70004) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show(view.getCurrentActivity().getString(R.string.error_reminder));
        }
    }

    private void showFooter() {

        // Skipped while hidden, so a background list cannot change the footer another list is
        // using.
        if (userVisible) {
            view.getFooterLayout().setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 列表第一个可见位置；超过 5 时显示回到顶部
     */
    @Override
    public void updatePosition(int position) {

        this.position = position;
        if (userVisible) {
            // Only a position above 5 shows the button: 5 keeps it hidden and 6 shows it.
            view.getTopLayout().setVisibility(position > 5 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 可见时把 PinActivity 的 banner、底部加载条、回到顶部换成本分类的
     */
    @Override
    public void setUserVisible(boolean visible) {

        // Recorded first so that showFooter and updatePosition below act for this list.
        userVisible = visible;
        if (!visible) {
            return;
        }
        String banner = view.getBanner();
        // The header shows only when this category has a non-empty banner; the banner text becomes
        // the image's content description.
        view.getHeaderLayout().setVisibility(banner == null || banner.isEmpty() ? View.GONE : View.VISIBLE);
        view.getHeaderLayout().findViewById(R.id.img_pin_banner).setContentDescription(banner);
        // Rebinds the shared button to this list, so a tap scrolls the list that is now on screen.
        view.getTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.getRecyclerView().scrollToPosition(0);
                updatePosition(0);
            }
        });
        showFooter();
        updatePosition(position);
    }
}
