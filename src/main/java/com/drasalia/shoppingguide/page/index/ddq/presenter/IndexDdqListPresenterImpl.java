/*
 * Drives one rush-buy round page. initList wires the adapter and a scroll helper into the view's
 * RecyclerView, and loadData then fetches that round's goods on an IO thread and applies the
 * result on the main thread. total is set from the last successful load and shared between the
 * scroll helper and the float button text that updateCurrentPosition writes. initList has to run
 * before loadData, because the success path uses the adapter and scroll helper it creates.
 * Failures go through onError, which behaves differently when the load was a refresh.
 */
package com.drasalia.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.drasalia.shoppingguide.page.index.ddq.adapter.RecDdqNewListAdapter;
import com.drasalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.drasalia.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.recycler.ListScrollHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private IndexDdqListView view;
    private RecDdqNewListAdapter adapter;
    private ListScrollHelper scrollHelper;
    /**
     * Number of goods from the last successful load; 0 until then.
     */
    private int total;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    /**
     * 当前页接管父页面的悬浮按钮：显示位置（position 为第一个可见项，从 0 起），回到顶部滚动本页并展开 AppBar
     */
    @Override
    public void updateCurrentPosition(int position) {
        View floatBtn = view.getFloatButtonLayout();
        // Hidden on the first item. The shown number is one-based: first visible position 4 with
        // 12 goods reads 5 and 12.
        floatBtn.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position + 1));
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        // Replaces whatever click listener the button had before.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getAppBarLayout().setExpanded(true, true);
                // The button hides itself on tap, since the list is back at the top.
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initList() {
        adapter = new RecDdqNewListAdapter(view.getActivityContext());
        view.getRecyclerView().setAdapter(adapter);
        RelativeLayout floatBtn = view.getFloatButtonLayout();
        scrollHelper = new ListScrollHelper(floatBtn, view.getFloatNumLayout(),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total), view.getFloatToTopLayout(), null);
        // 场次商品不分页
        scrollHelper.setHasMore(false);
        view.getRecyclerView().addOnScrollListener(scrollHelper);
        // Runs while total is still 0, so the button starts hidden.
        updateCurrentPosition(0);
    }

    /**
     * 70004 首次加载（显示加载中，失败显示重试），70001 下拉刷新
     */
    @Override
    public void loadData(final int state) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // A pull-to-refresh already shows the swipe spinner, so the full loading layout appears
        // only for other states such as 70004.
        if (state != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("ddq/goods"));
        params.put("round", view.getRushBuyRound().getRound());
        ApiClient.create("https://mapi.shop.example/")
                .getDdqGoods(ApiParams.build(params, view.getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<DdqNewDataBean>>() {
                    @Override
                    public void call(BaseResponse<DdqNewDataBean> response) {
                        // A null RecyclerView is taken as the view being gone, and the response is
                        // dropped without touching any layout.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        // A non-zero status counts as a failure, the same as a thrown error.
                        if (response.getStatus() != 0) {
                            onError(state);
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        List<DdqNewListBean> list = response.getData().getList();
                        // The whole round arrives at once, so its size is the total; for example,
                        // 12 goods give total 12 for the counter.
                        total = list.size();
                        scrollHelper.setTotal(total);
                        adapter.setData(list);
                        // An empty round shows the empty layout over the empty list.
                        view.getEmptyBaseLayout().setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
     * Shared by non-zero status and thrown errors. Both first clear the loading layout and the
     * swipe spinner.
     */
    private void onError(int state) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // On a failed refresh the old list stays and only a toast is shown.
        if (state == 70001) {
            ToastUtil.show(view.getActivityContext().getString(R.string.error_reminder));
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Retry reloads as a first load (70004), so the loading layout appears again. The listener
        // is set anew on each failure.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }
}
