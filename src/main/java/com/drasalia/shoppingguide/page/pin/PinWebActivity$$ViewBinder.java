/*
 * Binds the eleven views PinWebActivity uses into the activity's fields and nulls them all on
 * unbind. The views cover the title bar, the web view, the pull-to-refresh wrapper, and the error
 * and loading panels. Each lookup goes through findRequiredView, which fails when the id is absent
 * under source, and castView, which converts the view to the field's type; the field name string
 * labels that failure. ButterKnife.bind in onCreate drives bind.
 */
package com.drasalia.shoppingguide.page.pin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;

import im.delight.android.webview.AdvancedWebView;

public class PinWebActivity$$ViewBinder<T extends PinWebActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder , final T target ,
                     Object source)
    {
        // The back container is bound here and receives its click listener in initWidget.
        target.linear_pin_web_back = finder.castView(
                finder.findRequiredView(source ,
                        R.id.linear_pin_web_back ,
                        "field 'linear_pin_web_back'") ,
                R.id.linear_pin_web_back ,
                "field 'linear_pin_web_back'");
        target.tv_pin_web_title = finder.castView(
                finder.findRequiredView(source ,
                        R.id.tv_pin_web_title ,
                        "field 'tv_pin_web_title'") ,
                R.id.tv_pin_web_title ,
                "field 'tv_pin_web_title'");
        target.img_pin_web_title = finder.castView(
                finder.findRequiredView(source ,
                        R.id.img_pin_web_title ,
                        "field 'img_pin_web_title'") ,
                R.id.img_pin_web_title ,
                "field 'img_pin_web_title'");
        // The progress bar the presenter reads through getProgressBar.
        target.progressWebViewAd = finder.castView(
                finder.findRequiredView(source ,
                        R.id.progress_webview_ad ,
                        "field 'progressWebViewAd'") ,
                R.id.progress_webview_ad ,
                "field 'progressWebViewAd'");
        // The web view is bound under swipe_target, the id SwipeToLoadLayout uses for the child it
        // drags, so the web view itself is that child.
        target.webviewNative = finder.castView(
                finder.findRequiredView(source ,
                        R.id.swipe_target ,
                        "field 'webviewNative'") ,
                R.id.swipe_target ,
                "field 'webviewNative'");
        // The wrapper whose refresh listener initWidget sets to the activity.
        target.mSwipeToLoadLayout = finder.castView(
                finder.findRequiredView(source ,
                        R.id.swipeToLoadLayout ,
                        "field 'mSwipeToLoadLayout'") ,
                R.id.swipeToLoadLayout ,
                "field 'mSwipeToLoadLayout'");
        // These five views form the error and loading panels; the error container, reload button
        // and loading container reach the presenter through PinWebView.
        target.imageErrorReminder = finder.castView(
                finder.findRequiredView(source ,
                        R.id.image_error_reminder ,
                        "field 'imageErrorReminder'") ,
                R.id.image_error_reminder ,
                "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(
                finder.findRequiredView(source ,
                        R.id.tv_error_reminder ,
                        "field 'tvErrorReminder'") ,
                R.id.tv_error_reminder ,
                "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(
                finder.findRequiredView(source ,
                        R.id.btn_error_reload ,
                        "field 'btnErrorReload'") ,
                R.id.btn_error_reload ,
                "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(
                finder.findRequiredView(source ,
                        R.id.linear_error_reload ,
                        "field 'linearErrorReload'") ,
                R.id.linear_error_reload ,
                "field 'linearErrorReload'");
        target.linearLoading = finder.castView(
                finder.findRequiredView(source ,
                        R.id.linear_loading ,
                        "field 'linearLoading'") ,
                R.id.linear_loading ,
                "field 'linearLoading'");
    }

    @Override
    public void unbind(T target)
    {
        // Resets every field bound above, in the same order, leaving the activity with no view
        // references.
        target.linear_pin_web_back = null;
        target.tv_pin_web_title = null;
        target.img_pin_web_title = null;
        target.progressWebViewAd = null;
        target.webviewNative = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
    }
}
