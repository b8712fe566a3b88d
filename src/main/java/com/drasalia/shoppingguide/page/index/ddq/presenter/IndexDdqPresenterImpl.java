/*
 * Builds the rush-buy parent page. initData fetches the list of rounds on an IO thread. Back on
 * the main thread, either showRounds turns them into one pager page each, or showError offers a
 * retry that calls initData again. Each page is an IndexDdqNewListFragment built from its round
 * bean, and the tab indicator is bound to the same ViewPager with the rounds' display titles.
 */
package com.drasalia.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.drasalia.shoppingguide.adapter.FragmentListPagerAdapter;
import com.drasalia.shoppingguide.model.RushBuyRoundBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqParentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private IndexDdqParentView view;

    public IndexDdqPresenterImpl(IndexDdqParentView view) {
        this.view = view;
    }

    /**
     * 加载场次：每个场次一页，选中当前场次；失败显示重试
     */
    @Override
    public void initData() {
        // Clears any earlier error so a retry starts from the loading state.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("ddq/rounds"));
        ApiClient.create("https://mapi.shop.example/")
                .getDdqRounds(ApiParams.build(params, view.getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(BaseResponse<List<RushBuyRoundBean>> response) {
                        if (view.getLoadingLayout() == null) {
                            // 视图已解绑
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A zero status is the only success; any other status takes the same path
                        // as a thrown error.
                        if (response.getStatus() == 0) {
                            showRounds(response.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getLoadingLayout() == null) {
                            // 视图已解绑
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showError();
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<IndexDdqNewListFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Stays 0 when no round is flagged current.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(IndexDdqNewListFragment.newInstance(rounds.get(i)));
            titles.add(rounds.get(i).getRound_show());
            // A later flagged round overwrites an earlier one, so the last match wins; flags 0, 1,
            // 1 select index 2.
            if (rounds.get(i).getIs_current() == 1) {
                current = i;
            }
        }
        // An empty round list still sets an adapter, just one with no pages.
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.getPageFragmentManager(), fragments));
        view.getViewPager().setCurrentItem(current);
        // Titles are added in the same order as fragments, so tab i names page i.
        view.getIndicatorView().setViewPager(view.getViewPager(), titles);
    }

    private void showError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The retry listener is set again on each failure, replacing the previous one.
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
