/*
 * Builds one text tab per item inside a horizontal container that the scroll view wraps, and keeps
 * the selected index in step with the pager through a single page-change listener. Binding
 * detaches that listener from any previous pager, clears old tabs, adds fresh ones and selects the
 * pager's current page. Selection restyles every tab and, after the next layout pass, scrolls so
 * the selected tab's left edge sits scrollOffset pixels from the viewport's left. Text-size
 * changes take effect at once through the same restyling.
 */
package com.drasalia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;

import java.util.List;

/**
 * Text tab strip bound to a ViewPager: a tap selects that page, the selected tab is coloured and
 * larger, and page changes scroll the selected tab into view (scrollOffset from the left edge).
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; all tabs live in it.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float textSize = 14f;
    private float selectedTextSize = 16f;
    private int scrollOffset;
    private int selected;

    /**
     * Kept in a field so the same instance can be removed when rebinding to another pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to at least the scroll view's width when the tabs are narrower
        // than it.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the container grow past the viewport so it can scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, List<TabItem> tabs) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabsContainer.removeAllViews();
        // 10dp of horizontal padding, converted to pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < tabs.size(); k++) {
            final int position = k;
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(k).getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setPadding(padding, 0, padding, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Tabs size to their text, so their widths vary.
            tabsContainer.addView(tv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // The initial selection styles the tabs, since the listener fires only on later page
        // changes.
        selectTab(pager.getCurrentItem());
    }

    /**
     * Alias of setViewPager; setTextSizes and setTabTextSize below likewise forward to
     * setTextSize.
     */
    public void setupWithViewPager(ViewPager pager, List<TabItem> tabs) {
        setViewPager(pager, tabs);
    }

    /**
     * Sizes are in sp and restyle the existing tabs at once.
     */
    public void setTextSize(float normal, float selectedSize) {
        textSize = normal;
        selectedTextSize = selectedSize;
        updateTabStyles();
    }

    public void setTextSizes(float normal, float selectedSize) {
        setTextSize(normal, selectedSize);
    }

    public void setTabTextSize(float normal, float selectedSize) {
        setTextSize(normal, selectedSize);
    }

    /**
     * Offset in pixels from the left edge; it applies from the next selection.
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    private void selectTab(int position) {
        selected = position;
        updateTabStyles();
        // For an out-of-range index the styles still update (no tab matches) but no scroll
        // happens.
        final View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Posted so the tab's left edge is read after layout; on first binding the new tabs have
        // not yet been measured.
        post(new Runnable() {
            @Override
            public void run() {
                // The first tab always scrolls to 0; any other tab puts its left edge scrollOffset
                // pixels in. Example: left 500 and offset 100 scroll to 400.
                int x = selected > 0 ? tab.getLeft() - scrollOffset : 0;
                smoothScrollTo(x, 0);
            }
        });
    }

    private void updateTabStyles() {
        int selectedColor = getResources().getColor(R.color.color_goods_detail_name_lab);
        int normalColor = getResources().getColor(R.color.color_big_title);
        for (int k = 0; k < tabsContainer.getChildCount(); k++) {
            TextView tv = (TextView) tabsContainer.getChildAt(k);
            boolean isSelected = k == selected;
            tv.setTextColor(isSelected ? selectedColor : normalColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSize : textSize);
        }
    }
}
