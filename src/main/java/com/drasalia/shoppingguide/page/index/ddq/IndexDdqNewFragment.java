/*
 * Hosts a page that shows tabbed content in a view pager with a recycler indicator, and leaves the
 * loading of data to an IndexDdqPresenterImpl that reaches the views through the
 * IndexDdqParentView getters. onCreateContentView inflates the layout and publishes the float
 * buttons, coordinator and app bar through static fields. onInitListeners then records the app bar
 * offset in the static scrollOffset and triggers loadData. Page start and end are reported to
 * statistics services on resume and pause, and onDestroyView clears both the bound and the static
 * view references.
 */
package com.drasalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.drasalia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 新咚咚抢
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqParentView {
    /**
     * This field is static, so other classes can reach the layout through getCoordinatorLayout
     * without a fragment instance. It holds the view of the most recently created instance and is
     * null after onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    /**
     * These static getters return null before onCreateContentView has run and after onDestroyView.
     */
    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static AppBarLayout appBarLayout;
    /**
     * Holds the last vertical offset reported by the app bar, which is 0 when the bar is fully
     * expanded and negative as it collapses, for example -120 after it has scrolled 120 pixels up.
     * It is not reset when the view is destroyed.
     */
    public static int scrollOffset = 0;

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    // 返回键之外的按键返回 true
    public static boolean isNotBackKey(int keyCode, KeyEvent event){
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    private IndexDdqPresenter presenter;

    /**
     * The tag goes into the arguments bundle under the key "tag", so it is kept when the system
     * recreates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view, so it reaches the pager, indicator,
        // loading and error layouts through the getters below.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Both flags must be set, so a visible fragment loads nothing until its views and
        // listeners exist.
        if (isVisible && isPrepared) {
            try {
                // The presenter is asked to load only while the pager has no adapter, so once an
                // adapter is set, later calls do nothing. Any exception from initData is logged
                // and not rethrown.
                if (viewpager.getAdapter() == null)
                    if (viewpager != null) {
                        presenter.initData();
                    }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is reported to three statistics services, and StatAgent gets the
        // simple class name in front of it.
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        StatUtil.onPageStart(getPageContext(), "咚咚抢");
    }

    @Override
    public void onPause() {
        super.onPause();
        // End events are sent only when the inherited isPageStarted flag is set.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * This method needs appBarLayout, which onCreateContentView assigns, so it must run after that
     * method or the listener call fails on null. isPrepared is set only after the listener is
     * attached, and loadData runs at once in case the page is already visible.
     */
    @Override
    protected void onInitListeners() {
        // 监听滑动距离
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset; // 设置全局滚动距离
            }
        });
        isPrepared = true;
        loadData();
    }

    @Override
    protected void onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // The root is inflated with attachToRoot false; the fragment manager adds it to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // These float button views are stored in static fields, so they point at the most recently
        // created instance of this fragment until onDestroyView clears them.
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // 主布局
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        // The app bar is published statically as well, and onInitListeners attaches its offset
        // listener to this same view.
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the parent's teardown, then the static views set in
        // onCreateContentView, so no destroyed layout stays referenced.
        ButterKnife.unbind(this);
        floatBtn = null;
        floatBtnNum = null;
        floatBtnToTop = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getEmptyRelativeLayout() {
        // The tab background layout is what the presenter receives as its empty layout.
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // The child fragment manager is returned, so any fragments the presenter adds through it
        // are nested in this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
