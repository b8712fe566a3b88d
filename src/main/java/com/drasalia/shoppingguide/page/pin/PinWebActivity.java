/*
 * Shows a web page inside a pull-to-refresh wrapper with its own title bar, and leaves loading,
 * titles and error handling to a PinWebPresenter that reaches the views through PinWebView. The
 * views are bound in onCreate. initWidget wires the refresh and back-button listeners and asks the
 * presenter to load the page, and onDestroy releases the web view. The hardware back key walks the
 * web history before the activity's default handling, while the title bar's back control closes
 * the activity at once.
 */
package com.drasalia.shoppingguide.page.pin;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.pin.presenter.IPinWebPresenter;
import com.drasalia.shoppingguide.page.pin.presenter.PinWebPresenter;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.util.StatUtil;

import im.delight.android.webview.AdvancedWebView;

public class PinWebActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener , PinWebView
{

    @Bind(R.id.linear_pin_web_back)
    LinearLayout linear_pin_web_back;

    @Bind(R.id.tv_pin_web_title)
    TextView tv_pin_web_title;

    @Bind(R.id.img_pin_web_title)
    ImageView img_pin_web_title;

    @Bind(R.id.progress_webview_ad)
    ProgressBar progressWebViewAd;

    @Bind(R.id.swipe_target)
    AdvancedWebView webviewNative;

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

    private IPinWebPresenter presenter;

    /**
     * Steps back one page when the web view has history and finishes the activity otherwise.
     */
    private void goBackOrClose()
    {
        if (webviewNative.canGoBack())
        {
            webviewNative.goBack();
        } else
        {
            closeActivity();
        }
    }

    @Override
    protected void initListener()
    {

    }

    @Override
    public void initWidget(Bundle savedInstanceState)
    {
        // presenter.initPage relies on initPresenter having already created the presenter;
        // otherwise this call throws a NullPointerException.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.initPage();

        linear_pin_web_back.setOnClickListener(this);
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    protected void initParams()
    {
        // title is inherited from BaseActivity; this screen starts with it empty.
        title = "";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_pin_web;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public void initPresenter()
    {
        presenter = new PinWebPresenter(this);
    }

    @Override
    public AdvancedWebView getWebView()
    {
        return webviewNative;
    }

    @Override
    public ProgressBar getProgressBar()
    {
        return progressWebViewAd;
    }

    @Override
    public TextView getTitleView()
    {
        return tv_pin_web_title;
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh asks the presenter to reload the current page.
        presenter.refreshPage();
    }

    @Override
    public ImageView getTitleImage()
    {
        return img_pin_web_title;
    }

    @Override
    public LinearLayout getErrorLayout()
    {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton()
    {
        return btnErrorReload;
    }

    public void closeActivity()
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Only the title bar's back container is handled, and it closes the activity without
        // stepping through web history; other ids fall through.
        switch (v.getId())
        {
            case R.id.linear_pin_web_back:
                closeActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Destroying the web view after super.onDestroy frees its resources when the activity goes
        // away.
        webviewNative.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event)
    {
        // The back key is consumed only while the web view has history. With no history it falls
        // to the default handling, which does not go through goBackOrClose.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webviewNative.canGoBack())
        {
            goBackOrClose();
            return true;
        }

        return super.onKeyDown(keyCode , event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Records a page view with StatUtil each time the activity comes to the foreground.
        StatUtil.trackPage(getApplicationContext() , "聚划算拼团");
    }
}
