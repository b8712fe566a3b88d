/*
 * One tab of the list page: it resolves its tab title to a category id, loads goods through
 * NineListLoaderImpl once it is visible and its views are found, and records a visit statistic
 * when a different tab becomes visible. The floating buttons come from static getters of
 * IndexNineNineFragment, so every tab shares them.
 */
package com.drasalia.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.nine.NineListView;
import com.drasalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.drasalia.shoppingguide.page.index.nine.presenter.NineListLoader;
import com.drasalia.shoppingguide.page.index.nine.presenter.NineListLoaderImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.StatUtil;

import java.util.Arrays;

/**
 * 旧版九块九的一个标签页：第 n 个标签（R.array.nine_nine_tab_name）列出九块九第 n 个分类的商品，
 * 加载方式与新版分类页相同（NineListLoaderImpl）
 */
public class NineNineListFragment extends BaseChildFragment implements NineListView {

    /* 本次进入九块九页后已统计的标签 */
    private static String statTag;

    private NineListLoader presenter;
    private NineNewTabBean tabBean = new NineNewTabBean();

    private BetterRecyclerView recyclerGoodsList;
    private NestedScrollView scrollLoadStatusBase;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;

    /**
     * The tab name must match an entry of R.array.nine_nine_tab_name for the id lookup to find it.
     */
    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tab_name", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the shared marker so the next tab made visible is recorded again, even if it was the
     * last one recorded.
     */
    public static void resetStatTag() {
        statTag = null;
    }

    @Override
    public void initPresenter() {
        presenter = new NineListLoaderImpl(this);
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);
        String name = getArguments().getString("tab_name");
        tabBean.setTitle(name);
        // The id is the 1-based position of the name in the array: the second entry gives index 1
        // and id 2; a name not in the array gives index -1 and id 0.
        tabBean.setId(Arrays.asList(getResources().getStringArray(R.array.nine_nine_tab_name)).indexOf(name) + 1);
    }

    @Override
    protected void initView() {
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        scrollLoadStatusBase = (NestedScrollView) rootView.findViewById(R.id.scroll_load_status_base);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) rootView.findViewById(R.id.btn_error_reload);
        // Marks views ready before lazyLoad, whose guard requires it; this runs from the base
        // onViewCreated after the visibility flags are set, so a tab visible at creation loads
        // here.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when visible, prepared and the recycler has no adapter yet, so later
        // onVisible calls, such as after a resume, skip loading once an adapter is set.
        if (isVisible && isPrepared && recyclerGoodsList.getAdapter() == null) {
            presenter.reloadCurrent();
            presenter.loadPage(70004);
        }
    }

    @Override
    protected void onVisible() {
        // super.onVisible skips its loading hooks during the first dispatch from onViewCreated,
        // but the statistic below still runs then.
        super.onVisible();
        // The marker is static, so switching tabs A, B, A records three visits, while becoming
        // visible again on the same tab, as after a resume, records nothing.
        if (!tabBean.getTitle().equals(statTag)) {
            statTag = tabBean.getTitle();
            StatUtil.record(getContext(), statTag);
        }
    }

    @Override
    public NineNewTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollLoadStatusBase;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }
}
