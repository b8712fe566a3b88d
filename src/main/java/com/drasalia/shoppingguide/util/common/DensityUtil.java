/*
 * Converts a dp length to pixels with the system display density, rounding halves up: 10 dp at 1.5
 * gives 15.
 */
package com.drasalia.shoppingguide.util.common;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
