/*
 * Stand-in for Baidu's trace SDK (not served here): hears the answers to track queries; each
 * method does nothing unless overridden.
 */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
