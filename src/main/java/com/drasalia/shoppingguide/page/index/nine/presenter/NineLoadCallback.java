package com.drasalia.shoppingguide.page.index.nine.presenter;

/**
 * 控制加载回调接口
 */
public interface NineLoadCallback {

    //重新加载当前页数
    void refreshCurrent();

    //按加载类型加载数据
    void loadPage(int loadType);

    //取消进行中的请求
    void cancel();

}
