/*
 * Login screen: the user types a name and taps the login button, and the name is sent to the
 * user/login route. On status 0 the name returned by the server is saved through LoginChecker and
 * the screen closes. Other statuses show the server message, and network errors show the generic
 * error text; both leave the screen open for another try.
 */
package com.drasalia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.network.ApiClient;
import com.drasalia.shoppingguide.network.ApiParams;
import com.drasalia.shoppingguide.network.BaseResponse;
import com.drasalia.shoppingguide.ui.activity.base.BaseActivity;
import com.drasalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.drasalia.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录页（登录服务的替身）：输入用户名，经服务器 user/login 登录，保存用户后关闭
 */
public class UserLoginActivity extends BaseActivity {

    private EditText editName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editName = (EditText) findViewById(R.id.edit_user_login_name);
        // The activity itself is the listener, and this is the only view wired to it, so onClick
        // checks no view id.
        findViewById(R.id.btn_user_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = editName.getText().toString().trim();
        // A blank or all-space name sends nothing and shows nothing.
        if (name.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", ApiParams.pathParam("user/login"));
        params.put("name", name);
        ApiClient.create("https://mapi.shop.example/").login(ApiParams.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void call(BaseResponse<Map<String, String>> response) {
                        if (response.getStatus() == 0) {
                            // Saves the name from the reply, not the typed text, so the stored
                            // value is whatever the server returns.
                            LoginChecker.saveUser(UserLoginActivity.this, response.getData().get("name"));
                            finish();
                        } else {
                            ToastUtil.show(response.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(getString(R.string.error_reminder));
                    }
                });
    }
}
