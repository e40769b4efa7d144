/*
 * Stand-in for Baidu's POI service (Baidu's servers, not reachable here): a detail search finds
 * the place with the uid on the stand-ins' place list (/com/baidu/places.tsv). The answer reaches
 * the listener on the main looper; a destroyed search answers nothing more.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Places;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when no uid is given. */
    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (destroyed || option == null || option.uid == null) {
            return false;
        }
        Places.Place place = Places.byUid(option.uid);
        final PoiDetailResult result = place == null
                ? new PoiDetailResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiDetailResult(SearchResult.ERRORNO.NO_ERROR, place.fullAddress());
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiDetailResult(result);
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
