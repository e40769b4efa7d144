/*
 * Stand-in for the Flexbox library's cross-axis alignments (the library is not served here):
 * STRETCH makes every item of a row as tall as the row's tallest item.
 */
package com.google.android.flexbox;

public interface AlignItems {
    int STRETCH = 4;
}
