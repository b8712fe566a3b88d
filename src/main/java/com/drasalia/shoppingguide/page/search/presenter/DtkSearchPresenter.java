/*
 * Contract for site search: listener wiring, loading hot words and categories, reloading history,
 * and searching a keyword.
 */
package com.drasalia.shoppingguide.page.search.presenter;

import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {

    void initViews();

    void loadData();

    void refreshData();

    void searchKeyword(Goods_Search_Hot_New keyword);
}
