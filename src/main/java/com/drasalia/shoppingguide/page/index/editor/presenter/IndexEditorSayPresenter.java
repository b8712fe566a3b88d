/*
 * Contract for the editor page: setup, first load and pull-to-refresh.
 */
package com.drasalia.shoppingguide.page.index.editor.presenter;

public interface IndexEditorSayPresenter {

    void init();

    void loadData();

    void refresh();
}
