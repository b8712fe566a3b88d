/*
 * Contract for the all-network search logic: wiring input, searching a typed keyword, and
 * searching a clipboard keyword.
 */
package com.drasalia.shoppingguide.page.search.presenter;

import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {

    void loadData();

    void searchKeyword(Goods_Search_Hot_New keyword);

    void searchFromClipboard(Goods_Search_Hot_New keyword);
}
