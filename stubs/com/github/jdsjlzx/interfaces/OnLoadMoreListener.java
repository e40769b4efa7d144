/*
 * Stand-in for LRecyclerView's load-more listener (the library is not served here): called when
 * the user scrolls to the end of the list and more may be loaded.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
