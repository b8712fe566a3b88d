/*
 * Contract for one round's goods page: list setup, data loading and float-button position.
 */
package com.drasalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    void updateCurrentPosition(int position);

    void initList();

    void loadData(int state);
}
