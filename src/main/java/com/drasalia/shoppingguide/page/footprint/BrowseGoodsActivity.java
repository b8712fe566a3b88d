/*
 * Supplies only a layout id to BaseActivity and adds no behavior of its own.
 */
package com.drasalia.shoppingguide.page.footprint;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 浏览足迹：只有标题的页面
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }
}
