/*
 * Stand-in for LRecyclerView's network-error listener (the library is not served here): setting it
 * puts the list's footer in its error state, and a tap on that footer calls reload.
 */
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
