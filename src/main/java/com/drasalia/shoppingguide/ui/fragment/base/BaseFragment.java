/*
 * Turns the fragment framework's visibility signals (user-visible hint, hidden state, pause and
 * resume) into one visible flag and a pair of onVisible/onInvisible callbacks that subclasses hook
 * into for lazy loading and page statistics. onCreateView runs the creation hooks and then binds,
 * with ButterKnife, whichever root view a hook assigned. onViewCreated runs the setup hooks and
 * marks the view as done. Visibility changes that arrive before the view is done only update the
 * flags, and onViewCreated dispatches from them afterwards. The aliased fields are written
 * together, so a subclass may read whichever name it uses.
 */
package com.drasalia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载 Fragment 基类：列表页、搜索页等子页面继承此类。
 * 顺序：initPresenter -> 填充布局的钩子 -> 绑定视图 -> 视图就绪的钩子 -> 可见时 onVisible，
 * 不可见时 onInvisible；宿主暂停再恢复时也会依次收到 onInvisible、onVisible。
 * 子类只覆写自己用到的钩子，并自己维护 isViewReady 等就绪标志。
 */
public class BaseFragment extends Fragment {

    /**
     * A creation hook assigns one of these two fields; onCreateView returns rootView when it is
     * set and otherwise mRootView.
     */
    protected View rootView;
    protected View mRootView;

    /**
     * All three aliases hold the same host, cast from the context in onAttach, so the fragment
     * must be attached to an Activity or that cast throws.
     */
    protected Activity activity;
    protected Activity mActivity;
    protected Activity hostActivity;
    protected Context context;

    /* 对用户可见 */
    protected boolean isVisible;
    /**
     * Aliases of isVisible; setVisibleFlags writes all three at once.
     */
    protected boolean isVisibleToUser;
    protected boolean isUserVisible;

    /* 布局已填充并绑定 */
    protected boolean isPrepared;
    /* 视图已就绪，由子类置位 */
    protected boolean isViewReady;
    /**
     * Like isViewReady, these are never set in this class; subclasses own them.
     */
    protected boolean isViewCreated;
    protected boolean isViewInited;

    /* 页面统计已开始 */
    protected boolean isPageStarted;
    /**
     * Aliases of isPageStarted; dispatchVisible sets all three to the visibility it just
     * dispatched.
     */
    protected boolean isStatStarted;
    protected boolean isPageStatStarted;
    protected boolean isStatEnabled = true;

    /* 尚未完成第一次可见 */
    protected boolean isFirstVisible = true;

    /**
     * True from the end of onViewCreated until onDestroyView. While it is false, visibility
     * changes only update the flags and pause/resume dispatch nothing.
     */
    private boolean viewDone;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume re-dispatches onVisible only
     * after a real pause, not on the first resume after creation.
     */
    private boolean paused;
    /**
     * True only during the first dispatch from onViewCreated, so that onVisible skips the load
     * hooks there.
     */
    private boolean loadSuppressed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = mActivity = hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The creation hooks run in this fixed order, and any of them may inflate and assign the
        // root view.
        initPresenter();
        initRootView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        inflateFragmentView(inflater, container, savedInstanceState);
        initViewAndArgs(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        View view = rootView != null ? rootView : mRootView;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial visibility needs both the user-visible hint and not being hidden; it is set
        // before the setup hooks so they can already read isVisible.
        setVisibleFlags(getUserVisibleHint() && !isHidden());
        isPrepared = true;
        // 子类在这些钩子里自行加载数据，所以紧接着的第一次 onVisible 不再重复加载
        initView();
        initViews();
        initRecyclerView();
        initRecycler();
        onPrepared();
        viewDone = true;
        // Example: a fragment that is visible at creation gets onVisible with loadSuppressed true,
        // so loadData and the lazy hooks are skipped, while onFirstVisible and the page hooks
        // still run and isFirstVisible becomes false.
        if (isVisible) {
            loadSuppressed = true;
            dispatchVisible(true);
            loadSuppressed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible only when the pager marks the fragment visible and it is not hidden.
        changeVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors setUserVisibleHint: being shown again counts only if the user-visible hint is
        // also true.
        changeVisible(!hidden && getUserVisibleHint());
    }

    private void changeVisible(boolean visible) {
        // A signal that does not change the state is dropped, so hooks do not fire twice for the
        // same state.
        if (visible == isVisible) {
            return;
        }
        setVisibleFlags(visible);
        // Before the view exists only the flags change; onViewCreated dispatches later from them.
        if (viewDone) {
            dispatchVisible(visible);
        }
    }

    private void setVisibleFlags(boolean visible) {
        isVisible = isVisibleToUser = isUserVisible = visible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            onVisible();
            // Cleared after onVisible returns, so onFirstVisible fires during the first visible
            // dispatch only.
            isFirstVisible = false;
        } else {
            onInvisible();
        }
        // The statistics flags follow the last dispatch: true after onVisible, false after
        // onInvisible.
        isPageStarted = isStatStarted = isPageStatStarted = visible;
    }

    /**
     * 可见：加载数据并通知各可见钩子
     */
    protected void onVisible() {
        // Skipped only during the dispatch from onViewCreated; later visibility, including a
        // return from pause, runs the load hooks again.
        if (!loadSuppressed) {
            loadData();
            lazyLoad();
            onLazyLoad();
            onLazyLoadFinished();
        }
        if (isFirstVisible) {
            onFirstVisible();
        }
        onPageVisible();
        onPageSelected();
        onFragmentVisible();
        onVisibleTracking();
    }

    protected void onInvisible() {
        onPageUnselected();
        onVisibleReset();
        onPauseStat();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
        // Example: a visible page whose host is paused and then resumed had onInvisible from
        // onPause, so this dispatches onVisible and runs loadData again.
        if (paused && viewDone && isVisible) {
            dispatchVisible(true);
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFragment();
        // The visibility flags stay true across the pause, which is how onResume knows to restore
        // visibility.
        if (viewDone && isVisible) {
            dispatchVisible(false);
        }
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that visibility changes while the view is gone dispatch nothing until
        // onViewCreated runs again.
        viewDone = false;
        isPrepared = false;
        onViewDestroyed();
    }

    /**
     * Returns the runtime class's simple name, so each subclass gets its own name without
     * overriding.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public Context getHostContext() {
        return context;
    }

    public void initPresenter() {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViewAndArgs(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initRecyclerView() {
    }

    protected void initRecycler() {
    }

    protected void onPrepared() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    public void onLazyLoadFinished() {
    }

    protected void onFirstVisible() {
    }

    protected void onPageVisible() {
    }

    public void onPageSelected() {
    }

    public void onPageUnselected() {
    }

    public void onFragmentVisible() {
    }

    protected void onVisibleTracking() {
    }

    protected void onVisibleReset() {
    }

    protected void onPauseStat() {
    }

    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    public void onViewDestroyed() {
    }
}
