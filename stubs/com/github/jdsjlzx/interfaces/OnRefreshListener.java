/*
 * Stand-in for LRecyclerView's refresh listener (the library is not served here): called when the
 * list is pulled down at its top, or refreshed with LRecyclerView.forceToRefresh.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
