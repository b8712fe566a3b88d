/*
 * Contract for the personal page presenter; in IndexPersonalPresenterImpl, init must run first
 * because it sets the activity.
 */
package com.drasalia.shoppingguide.page.index.personal.presenter;

/**
 * 个人页业务：用户信息、各入口跳转（按入口代码）、分享、两个版本检查
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    void onPageShow();

    void toUserPage(int code);

    void toTradePage(int code);

    void share();

    void checkUpdateOld();

    void checkUpdatePro();
}
