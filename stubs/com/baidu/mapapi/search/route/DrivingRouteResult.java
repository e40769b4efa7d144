/*
 * Stand-in for Baidu's map SDK (not served here): the answer to a driving route search: the routes
 * found (an empty list when none), or, when the end is ambiguous, the places it may mean.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;
    private final SuggestAddrInfo suggestAddrInfo;

    DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines, SuggestAddrInfo suggestAddrInfo) {
        this.error = error;
        this.routeLines = routeLines;
        this.suggestAddrInfo = suggestAddrInfo;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Set only when error is AMBIGUOUS_ROURE_ADDR. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return suggestAddrInfo;
    }
}
