/*
 * Stand-in for Baidu's map SDK (not served here): the answer to a forward geocoding (address to
 * point); the app asks for none, so the stand-in never gives one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
