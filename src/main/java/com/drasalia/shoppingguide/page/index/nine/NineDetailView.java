/*
 * Exposes the host activity, its launching intent and the screen's widgets so other code can drive
 * them: a swipe-to-load container, a recycler list, title and subtitle text, header and bottom
 * layouts, loading, error and empty layouts, an error text and a reload button.
 */
package com.drasalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineDetailView {

    Activity getActivity();

    Intent getIntent();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerView();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getHeaderLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();

    RelativeLayout getEmptyLayout();

    TextView getErrorTextView();

    LinearLayout getBottomLayout();
}
