package com.drasalia.shoppingguide.util.recycler;

import android.content.Context;

/**
 * Spacing in dp between the goods of the home pick list.
 */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        // Passes list code 0; the dp space is turned into px once, in the parent constructor.
        super(context, 0, spaceDp);
    }
}
