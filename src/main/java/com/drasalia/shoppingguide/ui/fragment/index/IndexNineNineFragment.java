/*
 * Shows the nine-nine page: a custom tab strip over a ViewPager that holds two
 * NineNineListFragment pages, plus a floating button whose views are kept in static fields.
 * createView inflates the root and captures the floating-button views. initViews uses the bound
 * tab and viewpager fields to build the strip and the pager from a string array. onVisible and
 * onInvisible switch the static tabNineVisible flag, and onDestroyView clears the ButterKnife
 * bindings.
 */
package com.drasalia.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.drasalia.shoppingguide.ui.fragment.NineNineListFragment;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.ui.widget.tablayout.TabItem;
import com.drasalia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe:九块九 视图
 */
public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    // 自定义 Tab
    private CustomTabLayout tabLayout;
    /**
     * Holds one TabItem per tab name, filled in initViews in the same order as the names.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private String[] tabNames;

    private BaseChildFragmentAdapter adapter;
    /**
     * Holds the child pages, which are handed to the adapter together with the tab names.
     */
    private List<BaseChildFragment> fragments = new ArrayList<>();

    // 悬浮按钮
    private static RelativeLayout relativeFloatBtn;
    /**
     * These floating-button views are static, so each createView call overwrites them, and the
     * static getters return the views of the most recently created instance.
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;

    // 九块九页是否为当前显示页
    public static boolean tabNineVisible = false;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code; the event argument is
     * never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Stores the given tag in the argument bundle under the key "tag", so it stays with the
     * fragment when the system recreates it.
     */
    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        tabNineVisible = true;
        LogUtil.log("IndexNineNineFragment_onVisible--START-->tab_nine");
        LogUtil.log("STAT_LOG_TAG-->");
        // Resets the statistics tag kept by NineNineListFragment each time this page becomes
        // visible.
        NineNineListFragment.resetStatTag();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The flag is cleared only when the base class's isPrepared is true, so hiding the page
        // before that leaves tabNineVisible unchanged.
        if (isPrepared) {
            LogUtil.log("IndexNineNineFragment_onInvisible---END->tab_nine");
            tabNineVisible = false;
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching it to container. The lookups below expect all
        // five floating-button ids in this layout; a missing id leaves null in that static field.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {

        // Tab
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false);
        // The indicator layout has to be added to the bound tab frame before the CustomTabLayout
        // can be found inside it, so these steps must stay in this order.
        tab.addView(tabView);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // 初始频道名称
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // ViewPager
        fragments.add(NineNineListFragment.newInstance(tabNames[0]));
        // Only the first two names get a page, so the string array must hold at least two entries,
        // or this indexing throws ArrayIndexOutOfBoundsException.
        fragments.add(NineNineListFragment.newInstance(tabNames[1]));
        adapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        // Arrays.asList returns a fixed-size list backed by tabNames, shared by the adapter and by
        // the loop that builds tabItems.
        List<String> names = Arrays.asList(tabNames);
        adapter.setData(names, fragments);
        viewpager.setAdapter(adapter);
        for (String name :
                names) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(name);
            tabItems.add(tabItem);
        }
        // Links the tab strip to the pager after the adapter is set, passing one TabItem per name.
        tabLayout.setupWithViewPager(viewpager, tabItems);
        // Keeps up to two pages on each side of the current one alive, so both list pages stay
        // created while switching tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onLazyLoadFinished() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexNineNineFragment_onPause---->tab_nine");
    }

}
