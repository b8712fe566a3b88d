/*
 * Works as a scroll listener that asks for the next page when the last item comes into view, and
 * drives a floating button's number and back-to-top views. The caller keeps the load state in
 * step: onScrolled sets loading to true before calling onLoadMore, and no further request is made
 * until the caller calls setLoading(false). setHasMore(false) stops requests for good. A null
 * floatBtn turns off all button handling.
 */
package com.drasalia.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表滚动：到底加载下一页；滚动后悬浮按钮显示当前位置/总数，停下后显示回到顶部
 */
public class ListScrollHelper extends RecyclerView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final RelativeLayout floatBtn;
    private final LinearLayout numLayout;
    private final TextView currentText;
    private final TextView totalText;
    private final LinearLayout toTopLayout;
    private final LoadMoreListener listener;
    /**
     * The list from the latest callback; toTopClick scrolls this one.
     */
    private RecyclerView recyclerView;
    private final View.OnClickListener toTopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recyclerView.scrollToPosition(0);
            floatBtn.setVisibility(View.GONE);
        }
    };
    /**
     * Total the caller reports; the adapter's item count is shown instead when it is larger.
     */
    private int total;
    private boolean hasMore = true;
    /**
     * Guards against repeated requests while one is pending; only setLoading clears it.
     */
    private boolean loading;

    public ListScrollHelper(RelativeLayout floatBtn, LinearLayout numLayout, TextView currentText,
                            TextView totalText, LinearLayout toTopLayout, LoadMoreListener listener) {
        this.floatBtn = floatBtn;
        this.numLayout = numLayout;
        this.currentText = currentText;
        this.totalText = totalText;
        this.toTopLayout = toTopLayout;
        this.listener = listener;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerView = recyclerView;
        if (floatBtn != null) {
            // 悬浮按钮可由几个列表共用：回到顶部作用于最近滚动的列表
            floatBtn.setOnClickListener(toTopClick);
        }
        // Precondition: the list uses a LinearLayoutManager or a subclass such as
        // GridLayoutManager; any other layout manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        // Example: 20 items with last visible position 19 gives 19 >= 19, so one load is
        // requested.
        if (hasMore && !loading && last >= manager.getItemCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
        if (floatBtn != null) {
            // The button shows once the first item has left the top, meaning the first visible
            // position is above 0.
            boolean scrolled = manager.findFirstVisibleItemPosition() > 0;
            floatBtn.setVisibility(scrolled ? View.VISIBLE : View.GONE);
            // Positions count from 0, so adding 1 gives the item number a user would count.
            currentText.setText(String.valueOf(last + 1));
            totalText.setText(String.valueOf(Math.max(total, manager.getItemCount())));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.recyclerView = recyclerView;
        if (floatBtn != null) {
            // While the list moves, the number view shows; when it comes to rest, the back-to-top
            // view takes its place.
            boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
            numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
            toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
        }
    }
}
