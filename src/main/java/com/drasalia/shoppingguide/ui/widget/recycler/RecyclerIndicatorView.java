/*
 * Keeps its own copy of the titles and a selected index. setViewPager seeds both from the pager,
 * installs a fresh adapter and subscribes to page changes. Each page change records the new index,
 * rebinds every item so the highlight moves, and scrolls the item into view. Taps call back into
 * the pager, so both directions flow through the pager's page-selected event.
 */
package com.drasalia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal indicator over a ViewPager: one item per title, the selected one highlighted; a tap
 * selects that page and page changes move the selection.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * Holds a copy of the caller's titles, so later changes to that list do not show until
     * setViewPager is called again.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private int selected;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager, List<String> list) {
        viewPager = pager;
        titles.clear();
        titles.addAll(list);
        // selected is set before the adapter is installed, so the first bind already highlights
        // the current page.
        selected = pager.getCurrentItem();
        setAdapter(new TitleAdapter());
        scrollToPosition(selected);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // A full rebind is used because two items change: the old selection and the new
                // one.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }

    private class TitleAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // Minimum item width of 72dp, converted to pixels.
            int minWidth = (int) (72 * getResources().getDisplayMetrics().density);
            // Items split the view width evenly but never drop below the minimum. Example: 1080px
            // with 4 titles gives 270; 20 titles at density 3 give 216, and the list scrolls.
            // Before layout the width is 0, so items take the minimum.
            tv.setLayoutParams(new LayoutParams(Math.max(getWidth() / titles.size(), minWidth),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView tv = (TextView) holder.itemView;
            // Size and colour are reapplied on every bind because holders are recycled between
            // positions.
            boolean on = position == selected;
            tv.setText(titles.get(position));
            tv.setSelected(on);
            tv.setTextSize(on ? 17f : 15f);
            tv.setTextColor(getResources().getColor(on ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
