/*
 * Hosts the ranking page: a title bar with a back button, a custom tab strip above a view pager,
 * and floating buttons whose views SnapUpListFragment reads through the public getters. onCreate
 * looks up the pager and the float button views by id and keeps them in fields. initView inflates
 * the tab strip into the tab frame and shows the title passed in the intent. It then asks the
 * presenter, which was given this activity as its SnapUpPageView, to load the tabs. Tapping the
 * back layout finishes the activity, and each resume records a page view.
 */
package com.drasalia.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.rank.presenter.SnapUpPagePresenter;
import com.drasalia.shoppingguide.page.rank.presenter.SnapUpPagePresenterImpl;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.util.StatUtil;

/**
 * 榜单页面
 */
public class SnapUpNewActivity extends BaseActivity implements SnapUpPageView {

    // 抢购预告Tabs
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Found inside the inflated tab layout in initView, and null before that.
     */
    private CustomTabLayout tabLayout;
    /**
     * Public, looked up in onCreate and also returned by getViewPager.
     */
    public HackyViewPager viewPager;
    // 抢购预告Title
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    //标题
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    // 点击Button
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    // 页面悬停Layout:Num
    private LinearLayout floatNumLayout;
    private LinearLayout floatToTopLayout;
    private RelativeLayout floatButtonLayout;
    private TextView currentNumText;
    private TextView totalNumText;

    // Presenter
    private SnapUpPagePresenter presenter;
    // 加载Activity的标题
    private String title = "Title";
    /**
     * Returns what this instance's onCreate stored, or null if onCreate has not run.
     */
    public RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    /**
     * Like the other float getters here, returns the field set in onCreate, or null before it
     * runs.
     */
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
        return R.layout.activity_snap_up_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Hands this activity to the presenter as its SnapUpPageView. initView's loadTabs call
        // uses the presenter stored here.
        presenter = new SnapUpPagePresenterImpl(this);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup runs after super.onCreate, and an id not found in the content view leaves
        // its field null. The stored views are what the float getters return.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // 页面悬停Layout
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The tab layout is inflated with attachToRoot false and then added explicitly, so the
        // search below can find custom_smart_text_tab inside the tab frame.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        // 初始化TabLayout
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // 设置textsize and textSetectedSize
        tabLayout.setTabTextSize(15.0F,
                15.0F);
        // 获取Intent携带的title
        title = intent.getStringExtra("intent_title");
        // A missing intent_title extra gives null, which TextView shows as empty text; it also
        // replaces the field's "Title" value.
        tv_snap_up_new_title.setText(title);
        // 加载Tabs列表数据
        presenter.loadTabs();
        // Sends back-button taps to onClick, which closes the activity.
        linear_snap_up_back.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records the page on every resume, using the application context.
        StatUtil.trackPage(getApplicationContext(), "榜单");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 获取绑定Activity的viewpager
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    // 获取绑定Activity的tablayout
    @Override

    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 关闭Activity
     */
    public void closeActivity() {
        finish();
    }

    /**
     * View的点击
     */
    @Override
    public void onClick(View v) {
        // Only linear_snap_up_back has this activity as its click listener.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                closeActivity();
                break;

            default:
                break;
        }
    }

}
