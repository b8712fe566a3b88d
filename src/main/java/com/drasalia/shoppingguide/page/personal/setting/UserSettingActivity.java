/*
 * Settings screen that only hands its layout to BaseActivity and adds no behavior of its own.
 */
package com.drasalia.shoppingguide.page.personal.setting;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 设置页
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }
}
