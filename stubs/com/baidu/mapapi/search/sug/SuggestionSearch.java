/*
 * Stand-in for Baidu's suggestion service (Baidu's servers, not reachable here): offers the places
 * of the stand-ins' place list (/com/baidu/places.tsv) in the asked city whose name or address
 * holds the keyword (names that start with it first). The answer reaches the listener on the main
 * looper; a destroyed search answers nothing more.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when there is no keyword. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<SuggestionResult.SuggestionInfo> starting = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> containing = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (!Places.inCity(place, option.city)) {
                continue;
            }
            String name = place.name.toLowerCase(Locale.ROOT);
            if (name.startsWith(keyword)) {
                starting.add(info(place));
            } else if (name.contains(keyword) || place.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                containing.add(info(place));
            }
        }
        starting.addAll(containing);
        final SuggestionResult result = new SuggestionResult(
                starting.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, starting);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    private static SuggestionResult.SuggestionInfo info(Places.Place place) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = place.name;
        info.city = place.city;
        info.district = place.district;
        info.uid = place.uid;
        info.pt = new LatLng(place.latitude, place.longitude);
        return info;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
