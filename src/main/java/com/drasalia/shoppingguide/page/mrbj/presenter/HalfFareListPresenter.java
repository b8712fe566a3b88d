/*
 * Contract for a paged goods-list presenter; initList must run before loadData.
 */
package com.drasalia.shoppingguide.page.mrbj.presenter;

public interface HalfFareListPresenter {

    void initList();

    void loadData(int state);

    void updateCurrentPosition(int position);
}
