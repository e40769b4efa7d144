/*
 * Stand-in for Baidu's map SDK (not served here): the answer to a walking route search; the app
 * asks for none, so the stand-in never gives one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
