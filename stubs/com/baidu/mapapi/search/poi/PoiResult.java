/*
 * Stand-in for Baidu's map SDK (not served here): the answer to a keyword POI search; the app
 * asks for none, so the stand-in never gives one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
