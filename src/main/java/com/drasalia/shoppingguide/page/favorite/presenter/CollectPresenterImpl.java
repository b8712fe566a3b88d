/*
 * Drives the favorites screen. init builds the list and wires every button, loadData fetches the
 * whole favorites list in one request, and deleteSelected removes the chosen items on the server
 * and then in the adapter. setManageMode and showCounts keep manage mode, the counters and both
 * checkboxes in step, and every selection change calls showCounts. init must run before loadData
 * or any click, because it sets the activity and adapter those steps use. Responses are handled on
 * the main thread.
 */
package com.drasalia.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.favorite.CollectView;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.adapter.CollectAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectPresenterImpl implements CollectPresenter {

    /* 收藏一次取回（服务器按页返回） */
    private static final int PAGE_SIZE = 100;

    private final CollectView view;
    private Activity activity;
    private CollectAdapter adapter;
    /**
     * True while the selection checkboxes and the two bulk-action bars are showing. The manage
     * button toggles it, and a logged-out load forces it off.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Taken here rather than in the constructor, so activity stays null until init runs.
        activity = view.getActivity();
        adapter = new CollectAdapter();
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // Any change of selection inside a row refreshes the counters and the select-all box.
        adapter.setOnSelectChangeListener(new CollectAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                showCounts();
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload counts as a first load (70002), so the loading panel shows again.
                loadData(70002);
            }
        });
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click arrives the box has already flipped, so isChecked gives
                // the new state to apply to every item.
                adapter.selectAll(view.getCheckboxCollectAll().isChecked());
                showCounts();
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectInvalid(view.getCheckboxCollectInvalid().isChecked());
                showCounts();
            }
        });
        view.getLinearAllCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row around the box clicks the box itself, so both paths run the
                // same listener.
                view.getCheckboxCollectAll().performClick();
            }
        });
        view.getLinearInvalidCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getCheckboxCollectInvalid().performClick();
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        view.getTvLoadingMessage().setText(R.string.loading);
    }

    /**
     * 70002 首次加载显示加载中；70001 刷新
     */
    @Override
    public void loadData(int loadType) {
        view.getLinearErrorReload().setVisibility(View.GONE);
        // When logged out, no request is made. The login prompt shows, the manage button hides and
        // manage mode is turned off.
        if (!LoginChecker.isLoggedIn(activity)) {
            hideRefresh();
            view.getLinearNotLogin().setVisibility(View.VISIBLE);
            view.getLinearCollectManage().setVisibility(View.GONE);
            setManageMode(false);
            return;
        }
        view.getLinearNotLogin().setVisibility(View.GONE);
        // Only a first load shows the loading panel. A refresh relies on the swipe layout's own
        // indicator, which hideRefresh later stops.
        if (loadType == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        // The key is never read; ApiParams turns this value into route=user/favorites.
        params.put("", ApiParams.pathParam("user/favorites"));
        params.put("page", 1);
        // Every favorite is requested as page 1 of size 100, so the query carries page=1 and
        // size=100 along with the route and the user.
        params.put("size", PAGE_SIZE);
        ApiClient.create("https://mapi.shop.example/").getFavorites(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        // A null swipe layout means the screen's views are gone, so the response
                        // is ignored before any widget is touched.
                        if (view.getSwipeToLoadLayout() == null) {
                            return;
                        }
                        hideRefresh();
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Status 0 replaces the whole list and shows the manage button. Any other
                        // status shows the reload panel and leaves the current items in place.
                        if (response.getStatus() == 0) {
                            adapter.setData(response.getData());
                            view.getLinearCollectManage().setVisibility(View.VISIBLE);
                            showCounts();
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getSwipeToLoadLayout() == null) {
                            return;
                        }
                        // A network or decoding failure shows the reload panel, just like a bad
                        // status.
                        hideRefresh();
                        view.getLinearLoading().setVisibility(View.GONE);
                        showError();
                    }
                });
    }

    private void deleteSelected() {
        List<String> ids = adapter.getSelectedIds();
        // With nothing selected, no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("user/favorites/delete"));
        // The ids go as one comma-joined value: ids 12, 15 and 20 become "12,15,20".
        params.put("ids", TextUtils.join(",", ids));
        ApiClient.create("https://mapi.shop.example/").deleteFavorites(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        // A failed status shows the server's message and leaves the selection as
                        // it was.
                        if (response.getStatus() != 0) {
                            ToastUtil.show(response.getMsg());
                        } else if (view.getSwipeToLoadLayout() != null) {
                            // Items are removed locally only after the server confirms, and only
                            // while the screen still exists.
                            adapter.removeSelected();
                            showCounts();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(activity.getString(R.string.error_reminder));
                    }
                });
    }

    /**
     * 管理模式：显示全选与失效宝贝操作栏，列表项显示选择框
     */
    private void setManageMode(boolean manage) {
        manageMode = manage;
        // Both bulk bars share one visibility value, so they always appear and hide together.
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getLinearInvalidBase().setVisibility(visibility);
        view.getLinearAllBase().setVisibility(visibility);
        view.getTvCollectManage().setText(manage ? R.string.user_collect_manage_done : R.string.user_collect_manage);
        adapter.setManageMode(manage);
        showCounts();
    }

    /**
     * 失效数、已选数与两个选择框的状态
     */
    private void showCounts() {
        int selected = adapter.getSelectedIds().size();
        view.getTvCollectInvalidNum().setText(String.valueOf(adapter.getInvalidCount()));
        view.getTvCollectAllNum().setText(String.valueOf(selected));
        // Select-all is checked only when at least one item exists and every item is selected. So
        // 3 of 3 checks it, while 2 of 3, or 0 of 0, clears it.
        view.getCheckboxCollectAll().setChecked(selected > 0 && selected == adapter.getItemCount());
        // The invalid box is only ever cleared here, never set, so it stays checked as long as any
        // selection remains.
        if (selected == 0) {
            view.getCheckboxCollectInvalid().setChecked(false);
        }
    }

    private void showError() {
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }

    private void hideRefresh() {
        // Stops the pull-to-refresh indicator whether or not it was showing.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
