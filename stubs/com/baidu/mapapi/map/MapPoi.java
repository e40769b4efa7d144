/*
 * Stand-in for Baidu's map SDK (not served here): a labelled place of the base map, handed to
 * OnMapClickListener.onMapPoiClick. The stand-in's plain map shows no such labels, so it never
 * hands one out.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
