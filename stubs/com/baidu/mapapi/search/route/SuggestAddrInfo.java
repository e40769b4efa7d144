/*
 * Stand-in for Baidu's map SDK (not served here): when a route's end names several places, the
 * places it may mean.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class SuggestAddrInfo {
    private final List<PoiInfo> suggestEndNode;

    SuggestAddrInfo(List<PoiInfo> suggestEndNode) {
        this.suggestEndNode = suggestEndNode;
    }

    /** The candidate ends (an ArrayList). */
    public List<PoiInfo> getSuggestEndNode() {
        return suggestEndNode;
    }
}
