/*
 * Hosts the home page: a pager of category pages under a tab strip, a category popup grid, a
 * search bar, a footprint entry and floating buttons. findViews inflates fragment_index_home and
 * stores its pager, popup and float-button views in static fields, so static entry points act on
 * the last inflated layout. setupViews then adds the tab strip, runs IndexHomePresenter's setup
 * calls and wires the click handlers. The popup is opened and closed only through togglePopLayout,
 * which records popState (0 closed, 1 open). The fragment passes itself to the presenter as its
 * IndexHomeView, and onDestroyView unbinds the fields, clears the statics and resets the stored
 * category id.
 */
package com.drasalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.data.cache.CategoryIdStore;
import com.drasalia.shoppingguide.model.db.Today_Classify;
import com.drasalia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.widget.DragFloatView;
import com.drasalia.shoppingguide.ui.widget.HackyViewPager;
import com.drasalia.shoppingguide.ui.widget.MyGridView;
import com.drasalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.drasalia.shoppingguide.util.common.DensityUtil;
import com.drasalia.shoppingguide.util.common.LogUtil;
import com.drasalia.shoppingguide.util.StatUtil;
import com.xckj.stat.sdk.b.i;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 功    能：首页模块父Fragment页面
 * ━━━━━━━━━━━━━━━━━━━━
 */

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener,IndexHomeView {
    /**
     * These fields are filled by IndexHomeFragment$$ViewBinder when onCreateView calls
     * ButterKnife.bind, and nulled again by ButterKnife.unbind in onDestroyView. They stay
     * package-private so the binder can assign them.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * Static, so it returns the cut line found by the most recently created instance of this
     * fragment, or null before any instance has run findViews and after onDestroyView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    /**
     * Set from R.id.view_cut_line in findViews.
     */
    private static View viewCutLine;


    /*悬浮按钮指示器*/
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    /*悬浮按钮数量展示布局*/
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /*悬浮按钮数量显示当前数字位置*/
    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    /*悬浮按钮数量显示总数位置*/
    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    /*悬浮按钮一键置顶按钮*/
    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /*精选页与分类页共用的首页视图（最近一次填充的布局）*/
    private static View sharedRoot;

    /**
     * Each shared getter looks the view up by id in sharedRoot on every call. Callers may use them
     * only while a home layout is live, because sharedRoot is null before findViews runs and after
     * onDestroyView.
     */
    public static RelativeLayout getSharedRelativeHeader() {
        return (RelativeLayout) sharedRoot.findViewById(R.id.relative_home_header);
    }

    /**
     * Looks up the same id that ButterKnife binds to linearTab, but through the static root
     * instead of this instance.
     */
    public static LinearLayout getSharedLinearTabBar() {
        return (LinearLayout) sharedRoot.findViewById(R.id.linear_tab);
    }

    public static TextView getSharedTvHeaderLeft() {
        return (TextView) sharedRoot.findViewById(R.id.tv_search_keyword);
    }

    public static TextView getSharedTvHeaderRight() {
        return (TextView) sharedRoot.findViewById(R.id.tv_title_foot);
    }

    public static LinearLayout getSharedLinearFilter() {
        return (LinearLayout) sharedRoot.findViewById(R.id.linear_today_deploy);
    }

    public static View getSharedEmptyView() {
        return sharedRoot.findViewById(R.id.relative_empty_base);
    }

    /*精选页下拉刷新：收起弹层与悬浮按钮*/
    public static void onPickRefresh() {
        // Closing the popup animates only if it is currently shown. The float button is hidden in
        // either case.
        togglePopLayout(false);
        relativeFloatBtn.setVisibility(View.GONE);
    }

    /**
     * These views and animations are static and shared by every instance; each run of findViews
     * overwrites them, so the static methods below act on the last inflated layout only, and
     * onDestroyView clears them.
     */
    private static LinearLayout linearFloatToTop;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    private static Animation deployRotateAnim;
    private static Animation popAnim;
    private static Animation popDismissLayoutAnim;

    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    /*是否显示弹层*/
    public static boolean popShown = false;

    /*当前pop状态*/
    private static int popState;

    private static LinearLayout linearTitleTodayNew;
    /**
     * Public and static because selectPushedPage and switchPage must reach it. It is assigned in
     * findViews and cleared in onDestroyView.
     */
    public static HackyViewPager viewPager;
    /**
     * Static so that reloadData can reach it without an instance; it is null before initPresenter
     * has run and after onDestroyView.
     */
    private static IndexHomePresenter presenter;

    /**
     * Per instance, unlike the popup views. setupViews sets it from the inflated custom tab
     * layout.
     */
    private CustomTabLayout customTabLayout;


    public static void reloadData() {
        // Delegates to the static presenter, so this only works between initPresenter and
        // onDestroyView.
        presenter.loadClassifyList();
    }



    /**
     * 推送消息点击后跳转到置顶页面
     */
    public static void selectPushedPage() {
        // Acts only when the popup layout exists and the launch came from a push; otherwise
        // only popShown is set to false.
        popShown = layoutTodayPop != null && IndexActivity.isFromPush;
        if (popShown) {
            //隐藏pop
            togglePopLayout(false);
            // The page index in this list equals the pager position, so the matching index is used
            // directly as the item to select.
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            //默认打开第一个子页面
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String categoryId = CategoryIdStore.getCategoryId();
                // The cid is turned into a string and compared with the stored id. The last match
                // wins: with cids 3, 7, 7 and a stored id of "7", currentPage ends at 2. With no
                // match it stays 0.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    boolean equalsCategoryId = (todayClassifyList.get(i).getCid() + "").equals(categoryId);
                    if (equalsCategoryId) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Cleared before switching pages, so a later call does nothing until another push sets
            // the flag again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 最后处理返回键
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // When the popup is visible, the back key closes it and returns true to show the key was
        // handled. When the popup is hidden it returns false, leaving the back press to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                togglePopLayout(false);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * 初始化展开页面
     */
    private void initPopGrid() {
        //初始化基本的分组和分组名称
        presenter.initPopGridData();
        // Asks the presenter to fill the grid first. A tapped item's position is passed straight
        // to switchPage as a pager index, so grid order must match page order.
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void switchPage(int position) {
        // Starts closing the popup before scrolling the pager. The smooth scroll then runs while
        // the dismiss animation plays.
        togglePopLayout(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 跳转搜索页
     */
    private void onSearchClick() {
        i.a(activity, "linear_click_index_to_search", "index_to_search");
        togglePopLayout(false);
        presenter.toSearch();
    }

    /**
     * 跳转足迹
     */
    private void onFootClick() {
        i.a(activity, "linear_click_index_to_foot", "index_to_foot");
        togglePopLayout(false);
        // The intent is built from getContext() but started from activity.
        Intent mIntent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * The tag is stored under the key "tag" in the arguments bundle. Arguments survive the
     * fragment being recreated by the system.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 控制PopWindow状态
     */
    private static void togglePopLayout(boolean show) {
        if (show) {
            // Opening resets the previous rotation, then plays the 0→180 rotation on the deploy
            // icon. It shows the popup, animates the grid in, shows the chosen-type label and
            // hides the float button.
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);

        } else {
            // Closing does nothing unless the popup is on screen. Otherwise it plays the 180→360
            // rotation and the grid's dismiss animation. The label is hidden as that animation
            // starts, and the popup layout is hidden only when it ends, so the grid is seen
            // sliding away.
            if (layoutTodayPop.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                popDismissLayoutAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set to closed at once, before the dismiss animation ends. A deploy click during
                // the animation therefore takes the open branch.
                popState = 0;

            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the presenter's view. The presenter is static, so a newer
        // instance replaces the previous one's presenter.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void onLoadData() {

    }



    @Override
    protected void onVisible() {
        // Becoming visible starts the home page-view statistics and notifies the listener with
        // true.
        super.onVisible();
        /*统计首页页面浏览*/
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        StatUtil.trackPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->" + "tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener is told about hiding every time, but the statistics page is ended only once
        // isPrepared is set.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            /*统计首页页面浏览*/
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->" + "tab_today");
        }


    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeploy;
    }

    /*可视化监听器*/
    private VisibilityListener visibilityListener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds and returns the view. The annotated fields are then bound against
        // that returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }


    @Override
    public TextView getTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void findViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is only returned and the parent container
        // adds it.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);

        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        /*pop窗收起图标*/
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
        // Published so the static shared getters read views from this layout until onDestroyView
        // clears it.
        sharedRoot = rootView;

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void setupViews() {
        //初始化菜单TAB图标
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        // Negative 28 dp converted to pixels; at a density of 2 this gives −56 px.
        int scrollOffset = -DensityUtil.dip2px(28.0);
        customTabLayout.setScrollOffset(scrollOffset);

        // Needs the presenter from initPresenter and the views stored by findViews. These four
        // calls are the first use of both here.
        presenter.initData();
        presenter.loadClassifyList();
        presenter.initViews();
        presenter.loadExtraData();


        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Reset because popState is static and may still hold 1 from an earlier instance's layout.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopLayout(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopLayout(false);
            }
        });
        //展开按钮
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a fresh 0→180 rotation on each tap. popState 0 builds the grid, then opens
                // the popup. popState 1 closes it and makes the pager non-focusable.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);
                if (popState == 0) {
                    //初始化Grid
                    initPopGrid();
                    togglePopLayout(true);
                } else {
                    if (popState == 1) {
                        togglePopLayout(false);
                        viewPager.setFocusable(false);
                    }
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the pick page, so its tab label takes the highlight colour only while
                // that page is selected.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start so the first tab is in view, then
                // selects page 0 and closes the popup.
                customTabLayout.scrollTo(0, 0);
                switchPage(0);


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        /*还原分类id*/
        CategoryIdStore.setCategoryId("-1");
        popShown = false;
        // The static views, animations and presenter would keep this layout and its activity.
        viewCutLine = sharedRoot = viewPopClose = null;
        linearFloatToTop = linearFloatBtnNum = linearTitleTodayNew = layoutTodayPop = null;
        relativeFloatBtn = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        deployRotateAnim = popAnim = popDismissLayoutAnim = null;
        viewPager = null;
        presenter = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }



    @Override
    public void onClick(View v) {
        // Only the search bar and footprint views register this fragment as their listener in
        // setupViews. Any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
            default:

                break;
        }
    }
}
