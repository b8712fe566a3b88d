/*
 * Shows one round's goods list inside the half-fare pager, with pull-to-refresh through
 * SwipeToLoadLayout. newInstance stores the round in the arguments, inflateView reads it back,
 * initRecyclerView sets up the list and marks the page prepared, and loadData starts a load only
 * when the page is both visible and prepared and the list has no adapter yet. A
 * HalfFareListPresenter does the loading and reaches the views through the HalfFareListView
 * getters; the float-button getters forward to the host activity.
 */
package com.drasalia.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.RushBuyRoundBean;
import com.drasalia.shoppingguide.page.mrbj.presenter.HalfFareListPresenter;
import com.drasalia.shoppingguide.page.mrbj.presenter.HalfFareListPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.page.PageStat;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, HalfFareListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * 1 after onPause, 0 after onResume; static, so shared by every instance of this
     * fragment.
     */
    public static int pageState = 0;//当前Page是否显示
    private HalfFareListPresenter presenter;
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private int currentPage = 0;

    /**
     * The round travels as a Serializable in the arguments, so the framework can rebuild the
     * fragment from them; inflateView reads the same "rushRound" key.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean round) {

        Bundle args = new Bundle();
        args.putSerializable("rushRound", round);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife searches the view returned by the base class, so that view must be the
        // layout holding these ids.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushRound");
    }

    @Override
    protected void initRecyclerView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 10016 is this list's decoration code; items are 5 dp apart.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // Set before loadData so its isPrepared check can pass; the refresh listener is attached
        // only after this first load request.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        // Both flags come from BaseFragment, and isPrepared is set only by initRecyclerView, so a
        // call made before the list is set up does nothing.
        if (isVisible && isPrepared) {
            if (recyclerGoodsList != null) {
                // Position 1 is reported first and is then overwritten with the first visible item
                // when an adapter already exists.
                presenter.updateCurrentPosition(1);
                // Without an adapter the list is built from scratch; with one, the page only
                // reports where the user has scrolled, so returning to a page does not reload it
                // here.
                if (recyclerGoodsList.getAdapter() == null) {
                    if (getActivity() != null) {
                        //加载数据
                        presenter.initList();
                        // onRefresh passes 70001 to this same presenter method instead of this
                        // 70004, and it does not call initList.
                        presenter.loadData(70004);
                    }
                } else {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // item is laid out, and that value is passed on unchanged.
                    presenter.updateCurrentPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new HalfFareListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The float views come from the host HalfFareNewActivity, so they are null until that
        // activity's initView has run.
        return ((HalfFareNewActivity) getActivity()).getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return ((HalfFareNewActivity) getActivity()).getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return ((HalfFareNewActivity) getActivity()).getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return ((HalfFareNewActivity) getActivity()).getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return ((HalfFareNewActivity) getActivity()).getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    /**
     * Called by SwipeToLoadLayout through the listener set in initRecyclerView; it hands the
     * reload to the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        //自定义商品列表页统计，当前商品列表页标识，即rushRound.getRound()
        PageStat.onPageStart(getClass().getSimpleName() + "_" + rushBuyRound.getRound());
        StatUtil.onEvent(getContext(), "每日半价");
    }

    @Override
    protected void onPauseStat() {
        super.onPauseStat();
        if (isPageStatStarted) {
            //自定义商品列表页统计，页面结束
            PageStat.onPageEnd();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the bound views, so loadData's null check on
        // recyclerGoodsList covers calls that arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every instance writes this shared field, so it reflects whichever page paused or resumed
        // last, not necessarily this one.
        pageState = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageState = 0;
    }

}
