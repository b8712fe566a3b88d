/*
 * Fetches a page address from the server, then hands it to the web view, whose callbacks drive the
 * progress bar, the swipe spinner and the error layout. url is shared between loadData, which sets
 * it, and refresh, which reloads it. init must run first so the web view reports to this presenter
 * and the reload button is wired.
 */
package com.drasalia.shoppingguide.page.index.editor.presenter;

import android.view.View;

import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.index.editor.IndexEditorSayView;

import java.util.HashMap;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小编说：向服务器取页面地址后在 web view 中加载，显示进度、下拉刷新、失败时显示重新加载
 */
public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter, AdvancedWebView.Listener {

    private IndexEditorSayView view;
    /**
     * Null until a request succeeds. After that it decides whether refresh reloads the page or
     * requests the address again.
     */
    private String url;

    public IndexEditorSayPresenterImpl(IndexEditorSayView view) {

        this.view = view;
    }

    @Override
    public void init() {

        view.getWebView().setListener(this);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadData();
            }
        });
    }

    @Override
    public void loadData() {

        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Progress restarts from zero for each new request.
        view.getProgressBar().setProgress(0);
        view.getProgressBar().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("editor/page"));
        ApiClient.create("https://mapi.shop.example/")
                .getEditorPage(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {

                        if (view.getWebView() == null) {
                            // 视图已销毁
                            return;
                        }
                        if (response.getStatus() == 0) {
                            // Stored before loading so a later refresh reloads the same address.
                            url = response.getData().get("url");
                            view.getWebView().loadUrl(url);
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Errors are not logged. Only the error layout is shown, and only while
                        // the web view exists.
                        if (view.getWebView() != null) {
                            showError();
                        }
                    }
                });
    }

    /**
     * 下拉刷新：重新加载当前页面，还没有地址时重新请求
     */
    @Override
    public void refresh() {

        if (url == null) {
            loadData();
        } else {
            view.getWebView().reload();
        }
    }

    /**
     * Used both for request failures and web page errors. It also ends any pull-to-refresh
     * spinner.
     */
    private void showError() {

        view.getProgressBar().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(String url) {

        // A new page load clears an error shown by an earlier failure.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(int progress) {

        view.getProgressBar().setProgress(progress);
    }

    @Override
    public void onPageFinished(String url) {

        view.getProgressBar().setVisibility(View.GONE);
        // The spinner is stopped here, so a refresh done through reload ends when the page
        // finishes.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        // errorCode and description are ignored; every page error gets the same reload layout.
        showError();
    }
}
