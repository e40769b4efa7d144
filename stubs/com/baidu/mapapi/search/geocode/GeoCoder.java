/*
 * Stand-in for Baidu's geocoding service (Baidu's servers, not reachable here): reverse geocoding
 * over the stand-ins' place list (/com/baidu/places.tsv) answers the address of the place nearest
 * the point. The answer reaches the listener on the main looper, as a server's answer would come
 * later; a destroyed coder answers nothing more.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Places;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when the option has no point to ask about. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        Places.Place place = Places.nearest(option.location.latitude, option.location.longitude);
        final ReverseGeoCodeResult result = place == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.fullAddress());
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
