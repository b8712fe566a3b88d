/*
 * Converts the spacing from dp to pixels once, in the constructor. For a grid it splits that
 * spacing among the columns so that every item gives up the same width. For any other layout it
 * puts the whole spacing under each item.
 */
package com.drasalia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing in dp between items: for a grid between columns and between rows, for a linear list
 * below each item. type is the code of the list it is used for.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Rounded to the nearest pixel: 8 dp at density 2.75 gives 22.5, which truncates to 22.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            int columnEnd = column + lookup.getSpanSize(position);
            // Example with space 30 and 3 columns: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0, so each gap is 30 and each item loses 20.
            outRect.left = column * space / spanCount;
            outRect.right = space - columnEnd * space / spanCount;
            // Only rows after the first get a top gap, so the grid has no space above its first
            // row.
            outRect.top = lookup.getSpanGroupIndex(position, spanCount) > 0 ? space : 0;
        } else {
            outRect.bottom = space;
        }
    }
}
