/*
 * Hosts a pull-to-refresh goods list with manage, select-all, invalid-item and delete bars, and
 * acts as the CollectView for a CollectPresenterImpl. Views are bound by ButterKnife in
 * onCreateView and released in onDestroyView; in between, the getters hand them to the presenter,
 * which holds this fragment as its view. initPresenter creates the presenter, and initData, which
 * needs both the presenter and the bound views, calls init and then loadData(70002). Later reloads
 * pass 70001, both from onVisible while resumed and from pull-to-refresh, and the first visible
 * pass also sends a logged-out user to the login screen.
 */
package com.drasalia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.favorite.CollectView;
import com.drasalia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.drasalia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.common.LogUtil;
import com.drasalia.shoppingguide.util.common.LoginChecker;

import common.adapter.CollectAdapter;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, CollectView {


    /**
     * Page name passed to StatUtil.recordPage. It stays "Title" until initData replaces it and
     * shows it as the header text, so a visible pass before initData would record the placeholder.
     */
    private String title = "Title";
    private CollectPresenter presenter;
    /**
     * Created in inflateView; protected so subclasses can reach it.
     */
    protected CollectAdapter adapter;


    // 用于在添加fragment时给当前fragment传递参数
    public static IndexCollectFragment newInstance(String tag) {
        // Stores tag in the argument bundle under the key "tag". Arguments must be set before the
        // fragment is attached, which is why this factory sets them right after construction.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Returns the bound layout, or null before onCreateView binds views or after onDestroyView
        // unbinds them.
        return mSwipeToLoadLayout;
    }

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    // 收藏-收藏管理
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    // 收藏-失效宝贝
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    // 收藏-全选操作栏
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    // 收藏-删除按钮
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;


    // 收藏-未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;


    @Override
    public RecyclerView getRecyclerGoodsList() {
        // This getter and the others below only return bound fields. The presenter reads views
        // through them, so a call made after onDestroyView gets null.
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }


    /**
     * Makes the login check run at most once per fragment instance. It is set true in both
     * branches, so a user who leaves the login screen without logging in is not sent there again
     * on a later visible pass.
     */
    private boolean loginChecked = false;

    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                // 判断用户登录状态：未登录时跳转登录
                Intent intent = new Intent(getHostActivity(), UserLoginActivity.class);
                // Only starts the login screen; no result is awaited, so new data comes from the
                // next onVisible or refresh.
                getHostActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * 类似onCreateViews()-实例化fragment布局
     *
     * @param inflater           解析器
     * @param savedInstanceState 缓存实例信息
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches rootView itself.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        // 实例化适配器
        adapter = new CollectAdapter();
    }

    /**
     * 类似于onActivityCreated()-初始化所有数据
     */
    @Override
    protected void initData() {
        // isViewCreated is set before loadIfReady so that its check can pass. presenter must
        // already exist from initPresenter, and mSwipeToLoadLayout and tvGoodsListTitle must be
        // bound, or these calls throw NullPointerException.
        isViewCreated = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "我的收藏";
        tvGoodsListTitle.setText(title);

        presenter.init();
        // The first load passes 70002, while refresh and visibility reloads pass 70001 to the same
        // presenter method.
        presenter.loadData(70002);

        loadIfReady();
    }

    /**
     * 初始化presenter数据
     */
    @Override
    public void initPresenter() {
        // Passes this fragment as the CollectView, so the presenter reaches the views only through
        // the getters here.
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    protected void loadIfReady() {
        // Proceeds only when both inherited flags are set.
        if (isDataLoaded && isViewCreated) {
            try {
                isDataLoaded = true;
            } catch (Exception ex) {
                LogUtil.error("IndexFragments-error-->" + ex.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Work happens only while resumed: reload with 70001, run the one-time login check, and
        // record the page view under title.
        if (isResumed) {
            presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLogin();
            StatUtil.recordPage(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only logs when hidden while resumed; no load is stopped.
        if (isResumed) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns the view, so the fields are still null
        // during anything super does before it returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field through the view binder, so getters return null from
        // here on.
        ButterKnife.unbind(this);
    }

    /**
     * fragment加载
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isResumed) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * fragment退出
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this because initData registered the fragment as its listener.
        // It reloads with the same code as onVisible.
        presenter.loadData(70001);
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
