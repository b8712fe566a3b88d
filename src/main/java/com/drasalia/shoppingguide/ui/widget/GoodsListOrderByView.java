/*
 * Horizontal bar of equal-width text items that stores one sort code and reports it when it
 * changes. Each item's click computes the next code, stores it, restyles all items and notifies
 * the listener. updateStyles also appends an arrow to the price label to show its direction.
 */
package com.drasalia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;

/**
 * 商品列表排序栏：综合(0)、销量(1)、价格(再点一次在升序 2 与降序 3 间切换)、券额(4)，
 * 选中项变色，选择改变时通知监听器
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }

    /**
     * LABELS and SORTS are parallel arrays: child k shows LABELS[k] and stands for code SORTS[k].
     * Code 3 has no item of its own.
     */
    private static final int[] LABELS = {R.string.order_default, R.string.order_sales, R.string.order_price, R.string.order_coupon};
    private static final int[] SORTS = {0, 1, 2, 4};

    private int sort = 0;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int k = 0; k < LABELS.length; k++) {
            final int item = SORTS[k];
            TextView tv = new TextView(context);
            tv.setText(LABELS[k]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 价格再次点击切换升降序，其余项重复点击不变
                    int next = item == 2 && sort == 2 ? 3 : item;
                    if (next != sort) {
                        sort = next;
                        updateStyles();
                        if (listener != null) {
                            listener.onOrderChange(sort);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the items.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The constructor only styles; the listener is not told about the initial code 0.
        updateStyles();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    private void updateStyles() {
        for (int k = 0; k < getChildCount(); k++) {
            // The price item counts as selected for both 2 and 3; the label update below relies on
            // price being child index 2.
            boolean selected = SORTS[k] == sort || (SORTS[k] == 2 && sort == 3);
            ((TextView) getChildAt(k)).setTextColor(getResources().getColor(
                    selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        ((TextView) getChildAt(2)).setText(getResources().getString(R.string.order_price)
                + (sort == 2 ? "↑" : sort == 3 ? "↓" : ""));
    }
}
