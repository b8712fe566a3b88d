package com.drasalia.shoppingguide.page.rank.presenter;

/**
 * 榜单页Presenter
 */
public interface SnapUpPagePresenter {

    // 加载榜单类目Tabs
    void loadTabs();
}
