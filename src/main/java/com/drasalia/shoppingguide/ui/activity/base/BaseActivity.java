/*
 * Template base for activities: subclasses supply a layout id and override only the empty hooks
 * they need, and it serves as a default click listener.
 */
package com.drasalia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;

/**
 * Activity 基类：onCreate 里取 Intent、设置并绑定布局、创建 presenter；
 * 视图钩子（initView、initWidget、initData、initListener）在 onPostCreate 里执行。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toasts are initialized before any hook runs, so subclass hooks can show them.
        ToastUtil.init(getApplicationContext());
        // Captured before initParams so that hook can read launch extras.
        intent = getIntent();
        initParams();
        setContentView(getLayoutId());
        // Binding needs the content view set just above; the presenter is created after binding,
        // so it can use bound views.
        ButterKnife.bind(this);
        initPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView(savedInstanceState);
        initWidget(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initParams() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Empty default so subclasses can pass this as a listener and handle only the clicks they
     * need.
     */
    @Override
    public void onClick(View v) {
    }
}
