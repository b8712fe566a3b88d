/*
 * Contract for one home category list: page setting, list and listener setup, and goods requests.
 */
package com.drasalia.shoppingguide.page.index.home.presenter;

/**
 * 首页分类商品列表
 */
public interface HomeCategoryPresenter {

    void setPage(int page);

    void initList();

    void initListener();

    /* 70001 下拉刷新，70002 首次加载 */
    void requestGoodsList(int type);
}
