/*
 * Stand-in for the Flexbox library's main-axis directions (the library is not served here):
 * items run left to right along a row.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
