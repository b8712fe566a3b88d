/*
 * Hosts the half-fare screen: a custom tab strip and a pager that a HalfFarePresenter fills.
 * ButterKnife binds the annotated views in onCreate, and initView then inflates the tab layout,
 * looks up the float-button views and calls presenter.loadData on the field set by initPresenter,
 * so initPresenter has to run first. The presenter and the list fragments read the views back
 * through the HalfFareActivityView getters and the public float-button getters.
 */
package com.drasalia.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.mrbj.presenter.HalfFarePresenter;
import com.drasalia.shoppingguide.page.mrbj.presenter.HalfFarePresenterImpl;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.util.StatUtil;

public class HalfFareNewActivity extends BaseActivity implements HalfFareActivityView {
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * Not bound by ButterKnife; initView finds it inside the layout it inflates into
     * indicatorBase, so it is null until then.
     */
    CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * initView replaces this default with the intent_title extra, even when that extra is absent
     * and therefore null.
     */
    private String title = "Title";
    /**
     * This screen's float-button views; its list fragments reach them through their activity.
     */
    private TextView currentNumText;
    private TextView totalNumText;
    private LinearLayout floatNumLayout;
    private LinearLayout floatToTopLayout;
    private RelativeLayout floatButtonLayout;
    private HalfFarePresenter presenter;

    public RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public TextView getCurrentNumText() {
        return currentNumText;
    }

    public TextView getTotalNumText() {
        return totalNumText;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initPresenter() {
        presenter = new HalfFarePresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflated with attachToRoot false and then added explicitly, so the tab layout becomes a
        // child of indicatorBase, where findViewById on the next line can reach it.
        indicatorBase.addView(inflater.inflate(R.layout.layout_indicator_custom_tab_half_fare, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab_half_fare);
        tabLayout.setTextSizes(17f, 20f);
        tabLayout.setScrollOffset(35);
        // Each cast assumes the layout's view with that id has this type; a different type throws
        // ClassCastException, and a missing id leaves the field null.
        this.currentNumText = (TextView) this.findViewById(R.id.tv_float_btn_num_current);
        this.totalNumText = (TextView) this.findViewById(R.id.tv_float_btn_num_total);
        this.floatNumLayout = (LinearLayout) this.findViewById(R.id.linear_float_btn_num);
        this.floatToTopLayout = (LinearLayout) this.findViewById(R.id.linear_float_btn_to_top);
        this.floatButtonLayout = (RelativeLayout) this.findViewById(R.id.relative_float_btn);
        tvTitle.setText(title);
        // The activity is the listener itself; onClick dispatches on the view id and handles only
        // the back layout.
        linearLeftBack.setOnClickListener(this);
        // Called after every lookup above, so the getters already return assigned views when the
        // presenter queries them.
        presenter.loadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not just the first; the list fragment logs the same event name
        // in onFirstVisible.
        StatUtil.onEvent(getApplicationContext(), "每日半价");
    }

    /**
     * 返回
     */
    public void goBack() {
        // Closing the activity is the whole back action; no result is set.
        finish();
    }
}
