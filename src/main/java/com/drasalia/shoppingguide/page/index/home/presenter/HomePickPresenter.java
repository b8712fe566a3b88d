/*
 * Contract for the home pick list: page setting and reload.
 */
package com.drasalia.shoppingguide.page.index.home.presenter;

/**
 * 首页精选列表
 */
public interface HomePickPresenter {

    void setPage(int page);

    /* 从第一页重新加载 */
    void loadPickData();
}
