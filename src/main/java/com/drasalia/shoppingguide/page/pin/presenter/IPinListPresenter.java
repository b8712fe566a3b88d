/*
 * Declares setup, paged loading, position tracking and visibility for one group-buy list.
 */
package com.drasalia.shoppingguide.page.pin.presenter;

public interface IPinListPresenter {

    void initList();

    void loadData(int loadType);

    void updatePosition(int position);

    void setUserVisible(boolean visible);
}
