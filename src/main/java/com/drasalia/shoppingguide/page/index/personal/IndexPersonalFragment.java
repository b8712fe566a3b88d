/*
 * Runs the "my" page as a child fragment. It inflates its own layout, binds its views through
 * ButterKnife, routes taps either to the settings screen or to a presenter, and passes its views
 * to that presenter through the PersonalView getters. initPresenter creates the presenter.
 * initListeners then registers click handlers, calls presenter.init, attaches the scroll listener,
 * marks the fragment prepared and calls loadData. Each time the page becomes visible, it starts
 * page statistics and, once per instance, sends a user who is not logged in to the login screen.
 * When the page becomes invisible, the statistics are ended.
 */
package com.drasalia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.drasalia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.drasalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.drasalia.shoppingguide.ui.widget.NotifyingScrollView;
import com.drasalia.shoppingguide.util.ScrollTitleHelper;
import com.drasalia.shoppingguide.util.StatUtil;
import com.drasalia.shoppingguide.util.common.LogUtil;
import com.drasalia.shoppingguide.util.common.LoginChecker;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * The fragment implements OnClickListener itself, so a single onClick dispatches taps for every
 * registered row. It implements PersonalView so the presenter can reach the bound widgets without
 * depending on this class.
 */
public class IndexPersonalFragment extends BaseChildFragment
        implements View.OnClickListener, PersonalView {
    /*
     * 标题栏
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /*
    ScrollView
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    /*
    用户基础信息
     */
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    /*
    用户省钱信息
     */
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
     /*
    加载订单或购物车的布局按钮
     */
    @Bind(R.id.linear_to_my_order) LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car) LinearLayout linearToMyCar;

    /*
    功能nav栏
     */
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;


    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    /*
    业务逻辑
     */
    private IndexPersonalPresenter presenter;
    /*
    初始化滚动监听
     */
    private void initScrollListener() {
        // NotifyingScrollView reports each scroll change to this listener. Only the vertical
        // offsets are passed on, so the title bar reacts to vertical scrolling alone.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // The helper receives the new top t and the previous top oldt with the title bar
                // view. For example, scrolling from 0 to 120 passes t=120 and oldt=0.
                ScrollTitleHelper.handleTitleScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /*
    是否已完成登录检查，flag
     */
    private boolean loginChecked = false;

    /*
    判断是否登陆
     */
    private void checkLogin() {
        if (!loginChecked) {

            if (!LoginChecker.isLoggedIn(getContext())) {
                // The login screen is started from the host activity returned by getActivity(). This
                // fragment does not wait for a login result.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);

                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /*
    打开设置页
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The event argument is ignored. This returns true for every key code except KEYCODE_BACK, so
     * only the back key yields false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the argument Bundle under key "tag". Fragment arguments are kept when the
     * platform recreates the fragment, which a constructor parameter would not be.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {

        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Data loads only after initListeners has set isPrepared and isLoadable is also set. An
        // exception from presenter.loadData is logged here and not rethrown, so a failed load
        // leaves the page showing its current content.
        if (isLoadable && isPrepared) {
            try {
                presenter.loadData();
                isLoadable = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Nothing runs until the base class marks the fragment initialized. Visibility changes
        // that arrive earlier start no statistics and do no login check.
        if (isInitialized) {
            // The presenter is told the page is showing before the login check. So onPageShow runs
            // even on the visit where the login screen is about to open.
            presenter.onPageShow();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");
            StatAgent.onPageStart(getClass().getSimpleName() + "_我的页面");
            //检查用户登录状态，未登录跳转登陆页
            checkLogin();
            StatUtil.trackPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Uses the same isInitialized guard as onVisible, so a page end is only recorded when a
        // page start could have been recorded.
        if (isInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Ending the page statistics is wrapped in a try block, so an exception from
            // StatService or StatAgent.onPageEnd() is only logged and does not stop the
            // fragment from going invisible.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. ButterKnife.bind then dispatches to the generated
        // binder, which fills every @Bind field or throws if an id is missing from this layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Like the other PersonalView getters, this returns the bound field directly. It is null until
     * onCreateView has bound the views.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView()
    {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView()
    {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initListeners() {
        // Every view registered here must be bound already, and the presenter must exist, because
        // presenter.init runs below. Rows that are not registered, such as the title bar and the
        // version labels, never reach onClick.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);

        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);


        presenter.init();
        initScrollListener();
        // isPrepared is set before the call to loadData, so this first loadData call can pass its
        // isPrepared check.
        isPrepared = true;
        loadData();
    }


    @Override
    public ImageView getUserLogoView()
    {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters. The inflated
        // view is stored in the inherited contentView instead of being added to the container
        // here.
        contentView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView()
    {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound after super.onDestroyView(). From then on every @Bind field is null, and the
        // PersonalView getters return null.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout()
    {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView()
    {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout()
    {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout()
    {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v)
    {
        // The checks compare the tapped view's id one by one. Only the settings row opens a screen
        // directly; every other row is forwarded to the presenter with a fixed code or action. A
        // tap on a view with no matching id does nothing.
        if(v.getId() == R.id.linear_personal_to_setting)
        {
            openSettings();
        }
        else if(v.getId() == R.id.linear_personal_favorite)
        {
            presenter.toUserPage(20005);
        }
        else if(v.getId() == R.id.linear_personal_foot)
        {
            presenter.toUserPage(20006);
        }
        else if(v.getId() == R.id.linear_personal_suggestion)
        {
            presenter.toUserPage(20007);
        }
        else if(v.getId() == R.id.linear_personal_service)
        {
            presenter.toUserPage(20008);
        }
        else if(v.getId() == R.id.linear_personal_help)
        {
            presenter.toUserPage(20010);
        }
        else if(v.getId() == R.id.linear_personal_share)
        {
            presenter.share();
        }
        else if(v.getId() == R.id.linear_personal_update_old)
        {
            presenter.checkUpdateOld();
        }
        else if(v.getId() == R.id.linear_personal_update_pro)
        {
            presenter.checkUpdatePro();
        }
        else if(v.getId() == R.id.linear_personal_about_us)
        {
            presenter.toUserPage(20009);
        }
        else if(v.getId() == R.id.linear_to_my_order)
        {
            // The order and cart rows go through toTradePage, not toUserPage. Tapping
            // linear_to_my_order passes 30002, and linear_to_my_car passes 30001.
            presenter.toTradePage(30002);
        }
        else if(v.getId() == R.id.linear_to_my_car)
        {
            presenter.toTradePage(30001);
        }
    }

    @Override
    public TextView getVersionNameRemindProView()
    {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView()
    {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");

    }

    @Override
    public TextView getVersionNameNotificationProView()
    {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout()
    {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView()
    {
        return tv_personal_app_update_download_status;
    }

}
