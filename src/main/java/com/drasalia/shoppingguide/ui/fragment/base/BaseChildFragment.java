/*
 * Tracks whether the page is visible from the user-visible hint and the hidden flag, and once the
 * views are initialized turns changes, plus pause and resume, into onVisible and onInvisible
 * calls. Subclasses override only the empty hooks they need; several hooks per phase run in a
 * fixed sequence, and onVisible runs the four loading hooks unless suppressed during the first
 * dispatch.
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
 * 首页各模块（IndexActivity 底部栏切换的页面）的 Fragment 基类。
 * 顺序：initPresenter -> 填充布局的钩子 -> 绑定视图 -> 视图就绪的钩子 -> 可见时 onVisible。
 * 页面由宿主 show/hide 切换，onHiddenChanged 与 setUserVisibleHint 都会改变可见状态；
 * 宿主暂停再恢复时，可见的页面依次收到 onInvisible、onVisible。
 */
public class BaseChildFragment extends Fragment {

    /* 宿主 Activity；静态，供页面的静态方法使用，页面离开宿主时清除 */
    protected static Activity activity;
    protected Activity hostActivity;
    protected Activity mActivity;

    protected View rootView;
    protected View mRootView;
    protected View contentView;

    protected boolean isVisible;
    protected boolean isLoadable;

    /* 视图已就绪，由子类置位；视图钩子执行完后基类也置位 */
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean isDataLoaded;

    /* 视图钩子已全部执行 */
    protected boolean isInitialized;
    protected boolean isResumed;

    /* 页面统计已开始 */
    protected boolean isPageStarted;
    protected boolean statStarted;

    private boolean loadSuppressed;
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All three references point to the same host; the static one is overwritten by whichever
        // page attached last.
        activity = hostActivity = mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 静态的宿主只在仍指向本页的宿主时清除，其他页面的宿主保留
        if (activity == hostActivity) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        findViews(inflater, container, savedInstanceState);
        createRootView(inflater, container, savedInstanceState);
        onCreateContentView(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        // The first non-null of rootView, mRootView and contentView, checked in that order,
        // becomes the page's view.
        View view = rootView != null ? rootView : (mRootView != null ? mRootView : contentView);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility is computed before the hooks run, so subclass hooks can already test
        // isVisible.
        setVisibleFlags(getUserVisibleHint() && !isHidden());
        // 子类在这些钩子里自行加载数据，所以紧接着的第一次 onVisible 不再重复加载
        setupViews();
        initView();
        onInitListeners();
        initData();
        initListeners();
        // Set only after every hook; until then changeVisible updates the flags without
        // dispatching.
        isInitialized = isPrepared = true;
        if (isVisible) {
            loadSuppressed = true;
            dispatchVisible(true);
            loadSuppressed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both inputs must agree: a page is visible only when its hint is true and it is not
        // hidden.
        changeVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden && getUserVisibleHint());
    }

    private void changeVisible(boolean visible) {
        // Repeated reports of the same state are ignored, so callbacks fire only on real
        // transitions.
        if (visible == isVisible) {
            return;
        }
        setVisibleFlags(visible);
        // Before the views are initialized or after they are destroyed, only the flags change;
        // onViewCreated performs the first dispatch itself.
        if (isInitialized) {
            dispatchVisible(visible);
        }
    }

    private void setVisibleFlags(boolean visible) {
        isVisible = isLoadable = visible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
        // Updated after the callback, so inside onVisible or onInvisible these flags still hold
        // the previous state.
        isPageStarted = statStarted = visible;
    }

    /**
     * 可见：按各页面的加载钩子加载数据
     */
    protected void onVisible() {
        // False except during the dispatch from onViewCreated.
        if (!loadSuppressed) {
            lazyLoad();
            loadData();
            onLoadData();
            loadIfReady();
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        onResumeFragment();
        // The paused check skips the first resume, whose visible dispatch onViewCreated already
        // made; after a pause a visible page gets onVisible again and reloads through its hooks.
        if (paused && isInitialized && isVisible) {
            dispatchVisible(true);
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFragment();
        // isVisible is left unchanged here so onResume can tell whether to restore visibility.
        if (isInitialized && isVisible) {
            dispatchVisible(false);
        }
        paused = true;
        isResumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops visibility dispatches while no view exists; isVisible is kept.
        isInitialized = isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyTheme();
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public Activity getAttachedActivity() {
        return mActivity;
    }

    public Context getPageContext() {
        return getContext();
    }

    public void initPresenter() {
    }

    protected void findViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void setupViews() {
    }

    protected void initView() {
    }

    protected void onInitListeners() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void onLoadData() {
    }

    protected void loadIfReady() {
    }

    protected void onResumeFragment() {
    }

    protected void onPauseFragment() {
    }

    public void onStopFragment() {
    }

    public void onDestroyTheme() {
    }
}
