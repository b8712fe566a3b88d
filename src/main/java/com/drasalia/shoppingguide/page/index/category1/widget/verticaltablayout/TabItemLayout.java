/*
 * Base class for custom tab item views, a FrameLayout that each subclass must make Checkable so
 * the checked state can pick its normal or selected look.
 */
package com.drasalia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/***
 * 自定义Item布局继承此类，通过 Checkable 的选中状态区分正常与选中两种布局
 */
public abstract class TabItemLayout extends FrameLayout implements Checkable {
    public TabItemLayout(Context context) {
        super(context);
    }
}
