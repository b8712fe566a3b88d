/*
 * Callback contract for retrying a load or requesting a page by type.
 */
package com.drasalia.shoppingguide.page.index.nine.presenter;

public interface NineRetryCallback {

    void onRetry();

    void requestPage(int type);
}
