/*
 * Shows the home "pick" tab as a two-column recycler inside a pull-to-refresh layout, with an
 * error/reload panel. The page name comes from the arguments written by newInstance. ButterKnife
 * binds the views in onCreateView and releases them in onDestroyView. initView builds the grid,
 * marks the view ready and calls loadData, which asks the presenter for the pick data only when no
 * adapter exists yet. The presenter reaches the views through the IndexRecyclerLayout getters,
 * several of which return views shared by IndexHomeFragment. A refresh reloads the pick data and
 * also notifies IndexHomeFragment and the hosting IndexActivity.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.drasalia.shoppingguide.page.index.home.presenter.HomePickPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.page.PageStat;

/**
 * The ViewPager and AdapterView listener methods below have empty bodies; the refresh listener and
 * layout getters carry the behaviour.
 */
public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, IndexRecyclerLayout {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private HomePickPresenter presenter;

    private GridLayoutManager layoutManager;

    /**
     * Set to true in loadData and otherwise only written to the log.
     */
    private boolean isOtherBuyTimerStart = false;

    /**
     * True while the tab is shown: set in onVisible and loadData, and cleared in onInvisible.
     */
    private boolean isShowTop = false;

    private boolean isDataRequested = false;

    /**
     * Read from the arguments in initView, so it stays null until initView has run.
     */
    private String pageName;

    public static HomePickFragment newInstance(String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible() {
        // The flags are logged before the base class handles the change and before isShowTop is
        // cleared.
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // Page end is reported only when the base class flag isPageStarted is set and the fragment
        // is still attached to an activity.
        if (isPageStarted && mActivity != null) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        if (mActivity != null) {
            isShowTop = true;
            // Unlike the category tab, the reported page names are fixed strings; only StatUtil
            // receives pageName.
            PageStat.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            StatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    protected void loadData() {
        // Both flags must be set; the first call that passes comes from initView once isViewReady
        // is true.
        if (isUserVisible && isViewReady) {
            presenter.setPage(1);
            isOtherBuyTimerStart = true;
            isDataRequested = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null) {
                // The pick data is requested only on first load, when no adapter exists; later
                // calls just reposition the page.
                presenter.loadPickData();
            } else {
                // The page becomes the first visible grid position, for example 8 when item 8 is
                // at the top.
                presenter.setPage(layoutManager.findFirstVisibleItemPosition());
            }

        }
    }

    @Override
    protected void initView() {
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // Spacing between cells is set by HomeSpaceItemDecoration with the value 5.
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));

        // The ready flag must be set before loadData is called. The refresh listener is attached
        // after that first load has been requested.
        isViewReady = true;
        loadData();

        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenterImpl(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only inflates the layout; arguments are read later, in initView.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class, so the getters below
        // return live views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the six bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {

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
        // The header and the other shared views come from static getters on IndexHomeFragment, so
        // every home tab gets the same instances.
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
    public View getEmptyView() {
        return IndexHomeFragment.getSharedEmptyView();
    }

    @Override
    public void onRefresh() {
        // IndexHomeFragment is notified first, then the pick data is reloaded. The host is cast to
        // IndexActivity, so this fragment must live inside an IndexActivity or the cast throws
        // ClassCastException.
        IndexHomeFragment.onPickRefresh();
        presenter.loadPickData();
        IndexActivity activity = (IndexActivity) getActivity();
        activity.onHomeRefresh();
        activity.reloadHomeState();
    }
}
