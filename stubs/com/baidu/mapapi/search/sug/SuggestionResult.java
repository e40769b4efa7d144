/*
 * Stand-in for Baidu's map SDK (not served here): the places a suggestion search offers for a
 * keyword.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
        this.error = error;
        this.suggestions = suggestions;
    }

    /** The offered places, best first; a list of its own for each answer. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** One offered place: its name (key), city, district, uid and point. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String uid;
        public LatLng pt;
    }
}
