package com.drasalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    void loadPage(int position);

    void resetData();

    void notifyState(int state);
}
