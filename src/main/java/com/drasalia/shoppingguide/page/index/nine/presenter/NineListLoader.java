/*
 * Loader driven by NineNewListFragment: setPage(1), reloadCurrent, then loadPage.
 */
package com.drasalia.shoppingguide.page.index.nine.presenter;

public interface NineListLoader {

    void loadPage(int loadType);

    void reloadCurrent();

    void setPage(int pageNum);
}
