/*
 * Declares the first load and the refresh reload of a web page.
 */
package com.drasalia.shoppingguide.page.pin.presenter;

public interface IPinWebPresenter {

    void initPage();

    void refreshPage();
}
