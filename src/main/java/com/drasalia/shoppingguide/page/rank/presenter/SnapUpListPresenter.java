package com.drasalia.shoppingguide.page.rank.presenter;

/**
 * 榜单列表Presenter
 */
public interface SnapUpListPresenter {

    // 初始化列表（adapter、滚动监听）
    void loadInitData();

    // 70004 首次加载，70001 下拉刷新
    void loadData(int loadType);

    // 当前页接管悬浮按钮
    void updatePosition(int position);
}
