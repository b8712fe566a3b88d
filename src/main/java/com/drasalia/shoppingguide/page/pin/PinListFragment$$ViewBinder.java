/*
 * Binds the seven views PinListFragment uses from its inflated layout into the fragment's fields,
 * and clears them again on unbind. For each field, findRequiredView looks the id up under source
 * and castView converts the result to the field's type. The string argument names the field in the
 * error ButterKnife raises when the view is absent or of another type. ButterKnife.bind in
 * onCreateView drives bind, and ButterKnife.unbind in onDestroyView drives unbind.
 */
package com.drasalia.shoppingguide.page.pin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class PinListFragment$$ViewBinder<T extends PinListFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder , final T target ,
                     Object source)
    {
        // The list is looked up under swipe_target, the id SwipeToLoadLayout expects for its
        // scrolling child, so the layout and the list field share this id.
        target.recyclerGoodsList = finder.castView(
                finder.findRequiredView(source ,
                        R.id.swipe_target ,
                        "field 'recyclerGoodsList'") ,
                R.id.swipe_target ,
                "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView(
                finder.findRequiredView(source ,
                        R.id.swipeToLoadLayout ,
                        "field 'mSwipeToLoadLayout'") ,
                R.id.swipeToLoadLayout ,
                "field 'mSwipeToLoadLayout'");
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
        // Nulls every field bound above, so the fragment holds no view references once its view is
        // destroyed; lazyLoad's null check on recyclerGoodsList covers this state.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
    }
}
