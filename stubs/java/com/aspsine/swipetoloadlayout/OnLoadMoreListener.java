// Small stand-in for the unserved library com.aspsine:swipetoloadlayout.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
