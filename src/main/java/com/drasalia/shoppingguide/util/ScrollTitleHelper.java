/*
 * Static helper that sets a view's background to the title-bar colour, with an alpha derived from
 * a scroll offset.
 */
package com.drasalia.shoppingguide.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dataoke.shoppingguide.app810104.R;

/**
 * 标题栏随滚动渐变：顶部透明，向下滚动 150dp 内逐渐变为标题栏颜色
 */
public class ScrollTitleHelper {

    private static final int FADE_DP = 150;

    public static void handleTitleScroll(Context context, int t, int oldt, View title) {
        if (t == oldt) {
            return;
        }
        int range = (int) (FADE_DP * context.getResources().getDisplayMetrics().density);
        // Example: density 3 gives a range of 450; t = 225 gives alpha 127, t ≥ 450 gives 255, and
        // a negative t gives 0.
        int alpha = Math.min(255, Math.max(0, t) * 255 / range);
        int color = ContextCompat.getColor(context, R.color.color_title_bar);
        // Replaces the colour's own alpha with the computed one.
        title.setBackgroundColor((alpha << 24) | (color & 0xFFFFFF));
    }
}
