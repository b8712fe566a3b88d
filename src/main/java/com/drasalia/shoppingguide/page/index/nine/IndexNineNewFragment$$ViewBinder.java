/*
 * Binds the eight annotated view fields of IndexNineNewFragment through ButterKnife. bind looks
 * each view up in source by resource id and assigns it to the matching field, and unbind sets the
 * same eight fields back to null. The fragment's static float-button and layout fields are not
 * touched here; the fragment sets and clears those itself.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;

public class IndexNineNewFragment$$ViewBinder<T extends IndexNineNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field goes through findRequiredView, so a layout lacking one of these ids stops
        // binding with an error that quotes the description string. castView then converts the
        // found view to the field's declared type, such as HackyViewPager for viewpager.
        target.recyclerNineNewNavigation = finder.castView(
                finder.findRequiredView(source, R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'"),
                R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'");
        // The FrameLayout with id tab becomes indicatorBase, into which the fragment's initView
        // later inflates the tab strip.
        target.indicatorBase = finder.castView(
                finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"),
                R.id.tab, "field 'indicatorBase'");
        target.viewpager = finder.castView(
                finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"),
                R.id.viewpager, "field 'viewpager'");
        target.linearLoading = finder.castView(
                finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"),
                R.id.linear_loading, "field 'linearLoading'");
        target.imageErrorReminder = finder.castView(finder.findRequiredView
                (source, R.id.image_error_reminder, "field 'imageErrorReminder'"),
                R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(finder.findRequiredView
                (source, R.id.tv_error_reminder, "field 'tvErrorReminder'"),
                R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(finder.findRequiredView
                (source, R.id.btn_error_reload, "field 'btnErrorReload'"),
                R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(finder.findRequiredView
                (source, R.id.linear_error_reload, "field 'linearErrorReload'"),
                R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    /**
     * Clears the fields in the same order as bind, so the fragment keeps no views from a destroyed
     * layout; the fragment's onDestroyView reaches this through ButterKnife.unbind.
     */
    @Override
    public void unbind(T target) {
        target.recyclerNineNewNavigation = null;
        target.indicatorBase = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
