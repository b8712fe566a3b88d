/*
 * Acts as the view side of the nine-nine page for a NinePagePresenter, which reaches the pager,
 * tab strip, navigation list, loading, error and swipe layouts through the getter methods.
 * createRootView inflates the layout and fills the static swipe, coordinator and app-bar fields.
 * initView then builds the tab strip, looks up the float buttons, ties pull-to-refresh to the
 * app-bar offset and calls lazyLoad, which starts the first page load. onRefresh asks the
 * presenter to reload, and onDestroyView cancels the presenter and clears the static views.
 * initView relies on createRootView having run first, and every presenter call relies on
 * initPresenter having run.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.nine.presenter.NineLoadCallback;
import com.drasalia.shoppingguide.page.index.nine.presenter.NinePagePresenter;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.util.StatUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Nine-nine page: a tab strip over a ViewPager, a swipe refresh layout and floating buttons.
 * The views are held in static fields until the view is destroyed, so one live instance at a
 * time is assumed, and a newer instance overwrites the references of an older one.
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, NineIndexView {

    /**
     * Float-button views found in initView and exposed through the static getters below; they are
     * null before initView and after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;

    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Last offset reported by the app-bar listener: 0 when the bar is fully expanded and negative
     * as it collapses, for example -120 after scrolling part way up. onDestroyView does not reset
     * it, so it keeps its last value into the next instance.
     */
    public static int verticalOffset = 0;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * Created in initPresenter, which must run before lazyLoad, onRefresh or onDestroyView, since
     * each of them calls it directly.
     */
    NineLoadCallback presenter;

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

    /**
     * Not bound by ButterKnife; initView finds it inside the inflated indicator layout, so
     * getTabLayout returns null until then.
     */
    private CustomTabLayout tabLayout;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * The tag goes into the argument Bundle through setArguments(args).
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        presenter = new NinePagePresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // isVisible and isPrepared come from the base class, and isPrepared turns true only at the
        // end of initView. Only a pager with no adapter triggers loadPage(70002); once an adapter
        // is set, later calls while visible skip loading.
        if (isVisible && isPrepared) {
            try {
                if (null != viewpager.getAdapter()) {

                } else {
                    presenter.loadPage(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Page tracking starts with the class name plus a label; onInvisible ends it only when
        // statStarted is true.
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
        StatUtil.recordPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (statStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        // Inflating with indicatorBase as parent but without attaching gives the tab view the
        // FrameLayout's layout params. addView then attaches it exactly once, so the tab strip can
        // be found inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        // Refresh starts disabled and is switched on only by the app-bar listener below once it
        // reports an offset of 0.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshEnabled(false);

        // These views are looked up by hand from rootView and kept in static fields, unlike the
        // @Bind fields that ButterKnife sets.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The parameter shadows the static field, so the class name is needed to store it;
                // an offset of 0 then enables refresh and -1 disables it.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }

            }
        });

        // isPrepared is set only after every view above is wired, so lazyLoad's check can now
        // pass. Calling lazyLoad here covers a fragment that became visible before its views
        // existed.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Runs before initView, which reads swipeLayout and appBarLayout; inflating with
        // attachToRoot false leaves the view unattached to group.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, group, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Fragments added through the child manager are children of this fragment, so their
        // lifecycle follows this fragment's.
        return getChildFragmentManager();
    }

    /**
     * Releases the ButterKnife bindings after the superclass teardown, cancels the page request
     * and clears the static view fields, so they keep no destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.cancel();
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onRefresh() {
        // Passes the gesture straight to the presenter's refreshCurrent; swipeLayout fires it only
        // while refresh is enabled.
        presenter.refreshCurrent();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public FrameLayout getContentLayout() {
        // Returns the tab container indicatorBase, not the pager, as the content layout.
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true for every key except KEYCODE_BACK, for example false for KEYCODE_BACK and true
     * for KEYCODE_MENU; event is not read.
     */
    public static boolean isNonBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }
}
