package com.drasalia.shoppingguide.page.favorite.presenter;

/**
 * 收藏页业务：loadData 的 70002 为首次加载（显示加载中），70001 为刷新
 */
public interface CollectPresenter {

    /**
     * Must run before loadData, which uses the activity and adapter set up here.
     */
    void init();

    void loadData(int loadType);
}
