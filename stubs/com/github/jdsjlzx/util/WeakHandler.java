/*
 * Stand-in for LRecyclerView's WeakHandler (the library is not served here): a Handler on the main
 * looper, so messages sent from network callback threads are handled on the UI thread. The app
 * subclasses it and overrides handleMessage.
 */
package com.github.jdsjlzx.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
