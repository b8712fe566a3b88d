/*
 * Lists the views the web presenter drives, namely the title parts, web view, progress bar,
 * refresh wrapper, and loading and error panels, plus the host activity; PinWebActivity implements
 * it.
 */
package com.drasalia.shoppingguide.page.pin;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface PinWebView {
    LinearLayout getLoadingLayout();

    Activity getActivity();

    SwipeToLoadLayout getSwipeLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    TextView getTitleView();

    ImageView getTitleImage();

    LinearLayout getErrorLayout();

    Button getReloadButton();

}
