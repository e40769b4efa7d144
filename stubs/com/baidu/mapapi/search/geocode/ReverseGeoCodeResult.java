/*
 * Stand-in for Baidu's map SDK (not served here): the answer to a reverse geocoding, the address
 * of the place nearest the point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    ReverseGeoCodeResult(ERRORNO error, String address) {
        this.error = error;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
