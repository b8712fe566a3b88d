/*
 * Web page screen: initPage sets the title from the launch Intent, registers itself as the
 * AdvancedWebView listener and loads the URL. The listener callbacks then move the loading layout,
 * progress bar, refresh indicator and error layout between states.
 */
package com.drasalia.shoppingguide.page.pin.presenter;

import android.content.Intent;
import android.view.View;

import com.drasalia.shoppingguide.page.pin.PinWebView;

import im.delight.android.webview.AdvancedWebView;

/**
 * 网页页面：加载启动 Intent 的 "intent_url"，标题取 "intent_title"；显示进度，失败时显示重新加载
 */
public class PinWebPresenter implements IPinWebPresenter, AdvancedWebView.Listener {

    private PinWebView view;

    public PinWebPresenter(PinWebView view) {

        this.view = view;
    }

    @Override
    public void initPage() {

        Intent intent = view.getActivity().getIntent();
        view.getTitleView().setText(intent.getStringExtra("intent_title"));
        // Registered before loadUrl so the first page's start, progress and error callbacks
        // arrive.
        view.getWebView().setListener(this);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.getErrorLayout().setVisibility(View.GONE);
                view.getLoadingLayout().setVisibility(View.VISIBLE);
                view.getWebView().reload();
            }
        });
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getWebView().loadUrl(intent.getStringExtra("intent_url"));
    }

    /**
     * 下拉刷新：重新加载当前页面
     */
    @Override
    public void refreshPage() {

        // The refresh indicator is stopped in onPageFinished or onPageError.
        view.getWebView().reload();
    }

    @Override
    public void onPageStarted(String url) {

        // Hides an error left over from an earlier failed load as a new page begins.
        view.getErrorLayout().setVisibility(View.GONE);
        view.getProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(int progress) {

        view.getProgressBar().setProgress(progress);
    }

    @Override
    public void onPageFinished(String url) {

        view.getLoadingLayout().setVisibility(View.GONE);
        view.getProgressBar().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        view.getLoadingLayout().setVisibility(View.GONE);
        view.getProgressBar().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // Only this path shows the error layout; its reload button hides the layout again and
        // reloads.
        view.getErrorLayout().setVisibility(View.VISIBLE);
    }
}
