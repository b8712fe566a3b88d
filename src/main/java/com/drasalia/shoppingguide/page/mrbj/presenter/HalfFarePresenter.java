/*
 * Declares the one call that starts loading half-price rounds.
 */
package com.drasalia.shoppingguide.page.mrbj.presenter;

public interface HalfFarePresenter {

    void loadData();
}
