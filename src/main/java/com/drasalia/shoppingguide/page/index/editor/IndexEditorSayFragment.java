/*
 * Shows a titled page whose content is a web view inside a swipe-to-refresh layout, with an error
 * panel holding a reload button. The fragment is the view side for a presenter: it inflates the
 * layout and finds the web view, then initData hands control to the presenter for init and
 * loadData, pull-to-refresh goes to refresh, and the presenter reaches the views through the
 * IndexEditorSayView getters. Resume and pause report page start and end to two statistics
 * services and forward to the web view.
 */
package com.drasalia.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.editor.presenter.IndexEditorSayPresenter;
import com.drasalia.shoppingguide.page.index.editor.presenter.IndexEditorSayPresenterImpl;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexEditorSayView {

    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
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

    /**
     * Static, so it is replaced whenever initPresenter runs on a new instance; onDestroyView
     * clears it.
     */
    private static IndexEditorSayPresenter presenter;
    /**
     * Static too: it points at the most recently inflated web view until onDestroyView destroys
     * and clears it.
     */
    static AdvancedWebView webView;

    /**
     * Passes this fragment to the presenter as its view. initData and onRefresh dereference
     * presenter, so this must have run before either or they throw NullPointerException.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexEditorSayPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && !isPrepared) {
            // nothing is loaded lazily on this page
        }
    }

    @Override
    public void onDestroyTheme() {
        super.onDestroyTheme();
    }

    /**
     * Reports the page under the same text shown as the title, with the class name prefixed for
     * StatAgent; the null check skips the web view when it has not been inflated yet or
     * onDestroyView has cleared it.
     */
    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        StatService.onPageStart(getAttachedActivity().getApplicationContext(), "小编说");
        StatAgent.onPageStart(getClass().getSimpleName() + "_小编说");
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Exceptions from the statistics calls or the web view pause are logged and not rethrown, so
     * they do not escape this callback.
     */
    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();
        try {
            StatService.onPageEnd(getAttachedActivity(), "小编说");
            StatAgent.onPageEnd();
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.logError("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Needs tvWebTitle, mSwipeToLoadLayout and presenter to be non-null, or it throws
     * NullPointerException. presenter.init runs before presenter.loadData, so loading starts only
     * after the presenter has set itself up.
     */
    @Override
    protected void initData() {
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.init();
        presenter.loadData();
    }

    @Override
    public void onStopFragment() {
        super.onStopFragment();
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = (AdvancedWebView) mRootView.findViewById(R.id.swipe_target);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, then destroys and clears the web view and the presenter.
        ButterKnife.unbind(this);
        webView.destroy();
        webView = null;
        presenter = null;
    }

    /**
     * SwipeToLoadLayout calls this when the user pulls to refresh, through the listener registered
     * in initData.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * These getters hand the presenter the bound views; after onDestroyView they return null
     * because unbind clears the fields.
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }

}
