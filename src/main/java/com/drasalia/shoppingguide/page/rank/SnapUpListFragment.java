/*
 * Shows one category's ranking list as a vertical RecyclerView inside a SwipeToLoadLayout, with
 * loading, error and empty layouts around it. The category id travels from newInstance through the
 * arguments bundle into categoryId. SnapUpListPresenterImpl reads that id, and each widget, back
 * through the SnapUpListView getters. Data is fetched lazily: initRecycler sets up the list, marks
 * the view ready and calls lazyLoad, which fetches only when the fragment is visible, has no
 * adapter yet and has a host activity. The float button parts are not held here but are read from
 * the host SnapUpNewActivity.
 */
package com.drasalia.shoppingguide.page.rank;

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
import com.drasalia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.drasalia.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 榜单列表Fragment
 */
public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, SnapUpListView {

    // 对recyclerview进行设置的布局
    private LinearLayoutManager layoutManager;
    /**
     * Created in initPresenter with this fragment as its view. lazyLoad and onRefresh both call
     * it, so it must exist before either runs.
     */
    private SnapUpListPresenter presenter;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 加载错误页
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    // 页面加载中
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 页面空布局
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    // 当前Fragment是否处于resume状态
    public static int sResumed = 0;
    // 类目id
    private int categoryId = -1;
    // 父Activity
    SnapUpNewActivity parentActivity = new SnapUpNewActivity();

    /**
     * Returns null until initRecycler has created the layout manager.
     */
    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    /**
     * Reads the float views of the host SnapUpNewActivity, which initViewAndArgs stores in
     * parentActivity.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return parentActivity.getFloatButtonLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return parentActivity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return parentActivity.getTotalNumText();
    }

    private int pageIndex = 0;

    /**
     * Fragment创建的方法
     *
     * @param cid 类目id
     */
    public static SnapUpListFragment newInstance(int cid) {
        // The int is boxed and stored with putSerializable. initViewAndArgs reads it back with
        // getInt, which accepts the stored Integer.
        Bundle args = new Bundle();
        args.putSerializable("cid", cid);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes this fragment as the SnapUpListView that the presenter reads its widgets and cid
     * from.
     */
    @Override
    public void initPresenter() {
        // 初始化Presenter
        presenter = new SnapUpListPresenterImpl(this);

    }

    /**
     * Inflates the layout without attaching it and copies the cid argument into categoryId. If the
     * bundle lacks cid, getInt yields 0 rather than the field's -1. It also replaces the instance
     * from the field initializer with the real host, which must be a SnapUpNewActivity or the cast
     * throws ClassCastException.
     */
    @Override
    protected void initViewAndArgs(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // 初始化rootView
        rootView = layoutInflater.inflate(R.layout.fragment_snap_up_list, viewGroup, false);
        // 获取bundle携带的类目信息
        categoryId = getArguments().getInt("cid");
        parentActivity = (SnapUpNewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super because the @Bind fields are looked up inside the view that
        // super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all eight widget fields, so nothing may touch them once the
        // view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 实现 Fragment 懒加载数据
     */
    @Override
    protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);
        // Both flags are needed, and isViewReady is set only in initRecycler, so calls before the
        // list exists do nothing. The position is first set to 1. With no adapter yet, it then
        // loads the initial data and the list with code 70004. Otherwise it overwrites the
        // position with the first visible row: a user who left the tab at row 12 gets
        // updatePosition(1) and then updatePosition(12).
        if (isVisible && isViewReady) {
            presenter.updatePosition(1);
            // 判断adapter是否为空
            if (recyclerGoodsList.getAdapter() == null) {
                // Without a host activity no request is made, so the adapter stays null and the
                // next lazyLoad takes this branch again.
                if (hostActivity != null) {
                    // 调用presenter加载初始化数据
                    presenter.loadInitData();
                    // 加载榜单列表数据
                    presenter.loadData(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onVisibleReset() {
        // Clearing sResumed here pairs with onResume setting it to 1. Because the field is static,
        // it is one value shared by every instance of this fragment.
        super.onVisibleReset();
        // reset
        sResumed = 0;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFirstVisible) {

        }
    }

    @Override
    protected void onVisibleTracking() {
        super.onVisibleTracking();
        // The page is tracked once per visible pass: here on the first, below on later ones.
        if (isFirstVisible) {
            StatUtil.trackPage(getPageName(), "榜单");
            LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
        } else {
            StatUtil.trackPage(getPageName(), "榜单");
        }
    }

    @Override
    protected void initRecycler() {
        // 初始化RecyclerView
        recyclerGoodsList.setHasFixedSize(true);
        // 初始化成线性管理布局
        layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        // lazyLoad's else branch reads this manager, so it is set before lazyLoad runs below.
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 设置item之间的间隔
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                getHostContext().getApplicationContext(),
                10014,
                5
        ));
        // Raised just before lazyLoad so that the call can fetch if the fragment is already
        // visible; before this point lazyLoad returns without doing anything.
        isViewReady = true;
        // 延迟加载数据
        lazyLoad();
        // 设置下拉刷新监听器
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener is registered, but pull-to-refresh is switched off right away, so onRefresh
        // stays idle until refresh is enabled again.
        mSwipeToLoadLayout.setRefreshEnabled(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置fragment已经resume
        sResumed = 1;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 下拉刷新实现方法
     */
    @Override
    public void onRefresh() {
        // Reloads through the same presenter call as the first load, but with code 70001 instead
        // of 70004.
        presenter.loadData(70001);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        // Delegates to the host activity, whose field stays null until that activity's onCreate
        // has run.
        return parentActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return parentActivity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        // This class never changes the visibility of the error, loading or empty layouts. It only
        // hands them out through these getters.
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        // hostActivity comes from BaseFragment, and lazyLoad skips loading while it is null.
        return hostActivity;
    }

    @Override
    public int getCid() {
        // Returns -1 until initViewAndArgs reads the cid argument.
        return categoryId;
    }
}
