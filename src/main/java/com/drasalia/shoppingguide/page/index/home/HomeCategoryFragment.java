/*
 * Shows one category tab of the home goods list as a two-column grid with pull-to-refresh, a sort
 * bar, an error/reload panel and a loading panel. The category name and tab index come from the
 * arguments written by newInstance. ButterKnife binds the views in onCreateView and unbinds them
 * in onDestroyView. initView sets up the grid and then calls loadData, which asks the presenter to
 * build the list the first time and otherwise only resets its page. The presenter reads the views
 * back through the IndexGoodsListView getters. The header, tab bar, filter and empty view come
 * from static accessors on IndexHomeFragment, not from this fragment's layout.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.drasalia.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.page.PageStat;

/**
 * 今日分类Fragment
 */

public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexGoodsListView {

    /**
     * These fields are filled by the generated view binder; each id here must match the one used
     * there.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in initPresenter and used by loadData and onRefresh, so it must exist before either
     * runs.
     */
    private HomeCategoryPresenter presenter;
    /**
     * Created in initView and handed to the presenter through getGridLayoutManager; loadData also
     * reads its first visible position.
     */
    private GridLayoutManager layoutManager;

    /**
     * These stay empty unless initRootView finds non-empty argument values.
     */
    private String categoryId = "";
    private String categoryName = "";

    /**
     * The tab index is stored as the category id string; the presenter looks up the server
     * category id by this position.
     */
    public static HomeCategoryFragment newInstance(String categoryName,int index) {
        Bundle bundle = new Bundle();
        // Concatenation turns the int into text, so index 3 is stored as "3". A null name is
        // stored as the text "null", which later passes the empty check in initRootView.
        bundle.putString("category_id", "" + index);
        bundle.putString("category_name", "" + categoryName);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ending the page is reported only when the base class's isPageStarted flag is set.
        if (isPageStarted) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page statistics name is the category name with a prefix, so a category named "X" is
        // reported as "首页列表_X". Baidu statistics and StatUtil get the bare name.
        PageStat.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        StatUtil.recordPage(getContext(), categoryName);
    }

    @Override
    protected void loadData() {
        // Both flags must be set, so a call before initView or while the tab is hidden does
        // nothing.
        if (isUserVisible && isViewReady) {
            presenter.setPage(1);
            // A missing adapter marks the first load: the list and its listeners are set up, then
            // the goods are requested with code 70002. onRefresh requests with 70001 instead.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initListener();
                presenter.requestGoodsList(70002);
            } else {
                // On later loads no request is made here. The page is overwritten with the first
                // visible grid position, so if item 12 is at the top, the page becomes 12.
                presenter.setPage(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // A span count of 2 gives two goods per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // The flag must be set before loadData is called, otherwise its guard would skip the first
        // load.
        isViewReady = true;
        loadData();

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view and reads widgets back through the
        // getters below.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, after inflation. A missing or empty value keeps the empty
        // default.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

        String id = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(id)) {
            categoryId = id;
        }

        String name = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(name)) {
            categoryName = name;
        }

        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh sends a new goods request with code 70001; the page is not reset here.
        presenter.requestGoodsList(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the base class is the one the annotated fields are looked up in.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the base teardown and nulls all bound fields, so getters called later
        // return null.
        ButterKnife.unbind(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryIndex() {
        // This returns the tab index text stored by newInstance, not a server id.
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeHeader() {
        // This and the other IndexHomeFragment getters return views shared by all home tabs, not
        // views of this fragment.
        return IndexHomeFragment.getSharedRelativeHeader();
    }

    @Override
    public LinearLayout getLinearTabBar() {
        return IndexHomeFragment.getSharedLinearTabBar();
    }

    @Override
    public TextView getTvHeaderLeft() {
        return IndexHomeFragment.getSharedTvHeaderLeft();
    }

    @Override
    public TextView getTvHeaderRight() {
        return IndexHomeFragment.getSharedTvHeaderRight();
    }

    @Override
    public LinearLayout getLinearFilter() {
        return IndexHomeFragment.getSharedLinearFilter();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getEmptyView() {
        return IndexHomeFragment.getSharedEmptyView();
    }
}
