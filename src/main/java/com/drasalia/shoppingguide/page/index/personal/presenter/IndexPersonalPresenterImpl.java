/*
 * Runs the personal tab. init takes the activity from the view, wires the login entry and writes
 * the installed version into two labels. loadData and onPageShow show the user from local login
 * state; loadData also fetches the savings amount when someone is logged in. Entry codes either
 * switch tab, open an activity, or open a web page whose url comes from a server map keyed by the
 * code. The two update checks ask for a channel's version and compare its code with the installed
 * versionCode.
 */
package com.drasalia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.personal.PersonalView;
import com.drasalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.common.LoginChecker;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final PersonalView view;
    /**
     * Stays null until init, so every method that uses it needs init first.
     */
    private Activity activity;

    public IndexPersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getActivity();
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // Both version labels get the same installed versionName, or "" if the package lookup
        // fails.
        String version = appVersion();
        view.getVersionNameOldView().setText(version);
        view.getVersionNameProView().setText(version);
        // Hidden until checkUpdatePro writes a result.
        view.getDownloadStatusLayout().setVisibility(View.GONE);
    }

    /**
     * 用户名与省钱金额（金额来自服务器）
     */
    @Override
    public void loadData() {
        // The name and login switch are updated from local state before any request, so they are
        // correct even when the request fails or is skipped.
        showUser();
        // Logged out means no request; showUser has already hidden the savings layout.
        if (!LoginChecker.isLoggedIn(activity)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("user/info"));
        ApiClient.create("https://mapi.shop.example/").getUserInfo(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        // The amount comes from the "saving" key and is shown only on status 0
                        // with the screen attached.
                        if (response.getStatus() == 0 && view.getSaveMoneyValueView() != null) {
                            view.getSaveMoneyValueView().setText(response.getData().get("saving"));
                            view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(activity.getString(R.string.error_reminder));
                    }
                });
    }

    @Override
    public void onPageShow() {
        // Only refreshes the name from local state; it sends no request.
        showUser();
    }

    private void showUser() {
        // A null name means logged out: the name is hidden, the login entry is shown and the
        // savings layout is hidden.
        String name = LoginChecker.getUserName(activity);
        view.getUserNameView().setText(name);
        view.getUserNameView().setVisibility(name != null ? View.VISIBLE : View.GONE);
        view.getLoginRegisterView().setVisibility(name != null ? View.GONE : View.VISIBLE);
        if (name == null) {
            view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 20005 收藏、20006 足迹，其余为服务器给出地址的网页
     */
    @Override
    public void toUserPage(int code) {
        // 20005 selects tab index 4 and needs the host to be an IndexActivity, since the activity
        // is cast.
        if (code == 20005) {
            ((IndexActivity) activity).selectTab(4);
        } else if (code == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else {
            // For example 20007 to 20010, whose titles come from pageTitle.
            openWebPage(code);
        }
    }

    /**
     * 30001 购物车、30002 订单：网页
     */
    @Override
    public void toTradePage(int code) {
        // Every trade code goes through the web page lookup.
        openWebPage(code);
    }

    /**
     * Fetches the whole page map on each call and picks the entry whose key is the code as text;
     * for example 30001 reads key "30001".
     */
    private void openWebPage(final int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("app/pages"));
        ApiClient.create("https://mapi.shop.example/").getAppPages(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        String url = response.getData() == null ? null : response.getData().get(String.valueOf(code));
                        // A non-zero status or a missing key gives the same error toast as a
                        // network failure.
                        if (response.getStatus() != 0 || url == null) {
                            ToastUtil.show(activity.getString(R.string.error_reminder));
                            return;
                        }
                        IntentDataBean bean = new IntentDataBean();
                        // Type 1 with a url, the same shape the home ad uses with IntentJumpUtil.
                        bean.setType(1);
                        bean.setTitle(activity.getString(pageTitle(code)));
                        bean.setUrl(url);
                        IntentJumpUtil.jump(bean, activity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(activity.getString(R.string.error_reminder));
                    }
                });
    }

    /**
     * Maps an entry code to its page title; any unlisted code, including 30002, gets the order
     * title.
     */
    private static int pageTitle(int code) {
        switch (code) {
            case 20007:
                return R.string.user_personal_suggestion;
            case 20008:
                return R.string.user_personal_service;
            case 20009:
                return R.string.user_personal_about;
            case 20010:
                return R.string.user_personal_help;
            case 30001:
                return R.string.user_personal_car;
            default:
                return R.string.user_personal_order;
        }
    }

    @Override
    public void share() {
        // Shares the app name as plain text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.user_personal_share)));
    }

    @Override
    public void checkUpdateOld() {
        // No status view is passed, so this channel updates only its notification label.
        checkUpdate("old", view.getVersionNameNotificationOldView(), null);
    }

    @Override
    public void checkUpdatePro() {
        checkUpdate("pro", view.getVersionNameNotificationProView(), view.getDownloadStatusView());
    }

    /**
     * 取服务器上该渠道的版本，与本机版本比较，显示结果（pro 渠道还显示下载状态）
     */
    private void checkUpdate(String channel, final TextView notifyView, final TextView statusView) {
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("app/version"));
        params.put("channel", channel);
        ApiClient.create("https://mapi.shop.example/").getAppVersion(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        // The status is checked before attachment, so a non-zero status shows the
                        // server msg as a toast even after the screen has gone.
                        if (response.getStatus() != 0) {
                            ToastUtil.show(response.getMsg());
                            return;
                        }
                        if (view.getDownloadStatusView() == null) {
                            // 视图已解绑
                            return;
                        }
                        String serverVersion = response.getData().get("version_name");
                        // Compares the server's version_code as an integer with the installed
                        // versionCode; for example, server "12" against installed 11 is newer.
                        boolean newer = Integer.parseInt(response.getData().get("version_code")) > appVersionCode();
                        notifyView.setText(newer ? activity.getString(R.string.user_update_new, serverVersion)
                                : activity.getString(R.string.user_update_latest));
                        // Only the pro channel passes a status view, so only it shows the download
                        // status layout.
                        if (statusView != null) {
                            statusView.setText(newer ? activity.getString(R.string.user_update_download_ready, serverVersion)
                                    : activity.getString(R.string.user_update_download_none));
                            view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(activity.getString(R.string.error_reminder));
                    }
                });
    }

    /**
     * Falls back to "" if the package lookup fails.
     */
    private String appVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Falls back to 0, so any positive server code then counts as newer.
     */
    private int appVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
