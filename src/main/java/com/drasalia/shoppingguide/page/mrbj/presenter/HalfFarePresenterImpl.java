/*
 * Loads the half-price rounds from the server and turns them into pager pages with matching tabs.
 * loadData shows the loading layout, runs the request on an IO thread and handles the reply on the
 * main thread. A status of 0 hands the round list to showRounds; any other status or a thrown
 * error ends in a toast. showRounds builds one HalfFareNewGoodsListFragment and one TabItem per
 * round, in server order, installs them on the view's pager and tab layout, and opens the round
 * flagged as current. The view supplies every widget and the activity, and the presenter keeps no
 * other state.
 */
package com.drasalia.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.FragmentListPagerAdapter;
import com.drasalia.shoppingguide.model.RushBuyRoundBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.mrbj.HalfFareActivityView;
import com.drasalia.shoppingguide.page.mrbj.HalfFareNewGoodsListFragment;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HalfFarePresenterImpl implements HalfFarePresenter {

    /**
     * Supplies every widget and the activity; it is set once in the constructor.
     */
    private HalfFareActivityView view;

    public HalfFarePresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    /**
     * 加载场次：每个场次一个 tab 和一页商品，选中当前场次
     */
    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("half/rounds"));
        ApiClient.create("https://mapi.shop.example/")
                .getHalfRounds(ApiParams.build(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(BaseResponse<List<RushBuyRoundBean>> response) {
                        // Hidden before the status check so the spinner goes away on both a good
                        // and a bad status.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        if (response.getStatus() == 0) {
                            showRounds(response.getData());
                        } else {
                            ToastUtil.show(response.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.getLoadingLayout().setVisibility(View.GONE);
                        ToastUtil.show(view.getBaseActivity().getString(R.string.error_reminder));
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<HalfFareNewGoodsListFragment> fragments = new ArrayList<>();
        List<TabItem> tabs = new ArrayList<>();
        // Index of the page to open; it stays 0 when no round is flagged as current.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i)));
            TabItem tab = new TabItem();
            tab.setTitle(rounds.get(i).getRound_show());
            tabs.add(tab);
            // A later flagged round overrides an earlier one, so flags 1,0,1 give current = 2.
            if (rounds.get(i).getIs_current() == 1) {
                current = i;
            }
        }
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.getBaseActivity().getSupportFragmentManager(), fragments));
        // Set after the adapter so the index refers to the new pages.
        view.getViewPager().setCurrentItem(current);
        view.getTabBackLayout().setVisibility(View.VISIBLE);
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }
}
