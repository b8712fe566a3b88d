/*
 * Lists what the page exposes: its host activity, refresh layout, web view, progress bar, reload
 * button and error panel. IndexEditorSayFragment implements it by returning its own fields.
 */
package com.drasalia.shoppingguide.page.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorSayView {

    Activity getHostActivity();
    SwipeToLoadLayout getSwipeToLoadLayout();
    AdvancedWebView getWebView();
    ProgressBar getProgressBar();
    Button getReloadButton();
    LinearLayout getErrorReloadLayout();
}
