/*
 * A pager page that lists the goods of one rush-buy round and hands all list work to a presenter
 * through the IndexDdqListView getters. newInstance stores the round in the arguments, and
 * inflateLayout reads it back. onCreateView binds the fields, and initViews sets up the recycler
 * and a pull-to-refresh touch guard before it calls loadData. The floating buttons, coordinator
 * and app bar are not views of this page: they come from static accessors on IndexDdqNewFragment,
 * so every page shares them. loadState is static too, and page selection changes it.
 */
package com.drasalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.drasalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.drasalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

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
     * Built in initPresenter. loadData and onRefresh dereference it without a null check.
     */
    private IndexDdqListPresenter presenter;
    /**
     * Built in initViews. The else branch of loadData reads it to report the first visible row.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts as an empty bean so null checks on its fields work before inflateLayout replaces it
     * with the bean from the arguments.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int pageIndex = 0;

    //最后记录点击的位置
    int lastTouchX = 0;
    /**
     * These hold the last raw pointer position seen on ACTION_MOVE, so each move is measured
     * against the previous one.
     */
    int lastTouchY = 0;

    /**
     * Static, so it is shared by every instance: 1 after any page's onPageSelected and 0 after any
     * page's onPageUnselected, whichever ran last.
     */
    public static int loadState = 0;

    /**
     * putSerializable needs the bean to be Serializable. The key must match the one inflateLayout
     * reads.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageUnselected() {
        super.onPageUnselected();
        loadState = 0;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFirstVisible && rushBuyRound.getRound_show() != null) {
        }
    }

    @Override
    protected void loadData() {
        // Both flags are needed. initViews sets isViewCreated and then calls this itself, so a
        // page that becomes visible before its views exist still loads once they are ready.
        if (isVisible && isViewCreated) {
            // The float button shows position 1 every time; a list that already has an adapter
            // then shows its first visible position.
            presenter.updateCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // The presenter needs an Activity, so a detached fragment skips initList and the
                // 70004 load.
                if (activity != null) {
                    presenter.initList();
                    // onRefresh passes 70001 instead, so this code marks the first load as
                    // distinct from a pull refresh.
                    presenter.loadData(70004);
                }
            } else {
                presenter.updateCurrentPosition(linearLayoutManager.findFirstVisibleItemPosition());
            }
        }
    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // A fragment not made through newInstance has null arguments, and this line then throws.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(linearLayoutManager);
        // SpaceItemDecoration takes the application context, so the decoration keeps no reference
        // to the Activity.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));
        // This must be set before the loadData call below, or its guard would skip the first load.
        isViewCreated = true;
        loadData();
        //刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener returns false, so the swipe layout still handles each event. The listener
        // only switches refresh on or off before that handling.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //现在的位置
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                //计算偏移量
                int offsetX = 0;
                int offsetY = 0;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        offsetX = currentX - lastTouchX;
                        offsetY = currentY - lastTouchY;
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                        //用户下拉才处理
                        if (offsetY > 0) {
                            // When the parent's shared scrollOffset is below zero, a downward drag
                            // first expands the shared app bar and blocks pull refresh. At zero or
                            // above, refresh is allowed again.
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                //重置appBarLayout
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                //锁定刷新
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                //自由刷新
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

    }


    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Clears the bound fields through the generated unbind, after the base class has handled
        // the view teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding to the view the base class returns fills the @Bind fields from that hierarchy.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();

        // The stat event fires only on the first visible pass, and only for a round whose
        // round_show is set.
        if (isFirstVisible && rushBuyRound.getRound_show() != null) {
            StatUtil.onEvent(getPageName(), "咚咚抢");
        }
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        loadState = 1;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter with 70001, not the 70004 used for the
        // first load.
        presenter.loadData(70001);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public Activity getActivityContext() {
        return activity;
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
        return linearLayoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    @Override
    public RelativeLayout getFloatButtonLayout() {
        // This and the next four getters return static views owned by IndexDdqNewFragment, so
        // every list page sees the same instances.
        return IndexDdqNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTop();
    }


    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
}
