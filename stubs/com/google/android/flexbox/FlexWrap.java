/*
 * Stand-in for the Flexbox library's wrap settings (the library is not served here): WRAP starts a
 * new row when the next item does not fit.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
