/*
 * Contract for the rush-buy parent page, which loads its rounds.
 */
package com.drasalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void initData();
}
