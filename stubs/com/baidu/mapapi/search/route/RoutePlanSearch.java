/*
 * Stand-in for Baidu's route planning service (Baidu's servers, not reachable here). A driving
 * search resolves its ends (a point, or a place name looked up in its city on the stand-ins' place
 * list /com/baidu/places.tsv: the place of that exact name, else the places whose name or address
 * holds it; when the city has none of the list's places, the whole list) and answers three
 * alternative routes computed from the two points: each is the great-circle distance times a road
 * factor, driven at a city speed, with a traffic light every so many metres, its way points bending
 * a different way. An end name matching several places answers AMBIGUOUS_ROURE_ADDR with them as
 * suggestions; one matching none answers RESULT_NOT_FOUND with no routes. Answers reach the
 * listener on the main looper; a destroyed search answers nothing more.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    /** Per alternative: road factor over the great-circle distance, speed in km/h, metres between traffic lights. */
    private static final double[][] ALTERNATIVES = {
            {1.30, 30, 700},   // through the city streets
            {1.45, 42, 2000},  // round by the ring roads: longer, faster, fewer lights
            {1.38, 35, 1000},  // by the main roads
    };

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when either end is missing. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        final DrivingRouteResult result = plan(option.from, option.to);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static DrivingRouteResult plan(PlanNode from, PlanNode to) {
        List<Places.Place> starts = candidates(from);
        List<Places.Place> ends = candidates(to);
        if ((from.location == null && starts.isEmpty()) || (to.location == null && ends.isEmpty())) {
            return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, new ArrayList<DrivingRouteLine>(), null);
        }
        if (to.location == null && ends.size() > 1) {
            ArrayList<PoiInfo> suggestions = new ArrayList<>();
            for (Places.Place place : ends) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.fullAddress();
                info.location = new LatLng(place.latitude, place.longitude);
                suggestions.add(info);
            }
            return new DrivingRouteResult(SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR, new ArrayList<DrivingRouteLine>(),
                    new SuggestAddrInfo(suggestions));
        }
        // A start given by a name that several places share is taken as the first of them.
        LatLng start = from.location != null ? from.location : point(starts.get(0));
        LatLng end = to.location != null ? to.location : point(ends.get(0));
        List<DrivingRouteLine> lines = new ArrayList<>();
        for (int i = 0; i < ALTERNATIVES.length; i++) {
            lines.add(line(start, end, i));
        }
        return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines, null);
    }

    private static DrivingRouteLine line(LatLng start, LatLng end, int alternative) {
        double greatCircle = Places.distance(start.latitude, start.longitude, end.latitude, end.longitude);
        double[] figures = ALTERNATIVES[alternative];
        int distance = (int) Math.round(greatCircle * figures[0]);
        int duration = (int) Math.round(distance / (figures[1] / 3.6));
        int lights = (int) (distance / figures[2]);
        LatLng bend;
        if (alternative == 0) {
            bend = new LatLng(end.latitude, start.longitude);
        } else if (alternative == 1) {
            bend = new LatLng(start.latitude, end.longitude);
        } else {
            // off the middle of the straight line, to its left, by 15% of its length
            double midLat = (start.latitude + end.latitude) / 2;
            double midLon = (start.longitude + end.longitude) / 2;
            bend = new LatLng(midLat + 0.15 * (end.longitude - start.longitude), midLon - 0.15 * (end.latitude - start.latitude));
        }
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(start, bend)));
        steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(bend, end)));
        return new DrivingRouteLine(new RouteNode(start), new RouteNode(end), distance, duration, lights,
                Collections.unmodifiableList(steps));
    }

    private static LatLng point(Places.Place place) {
        return new LatLng(place.latitude, place.longitude);
    }

    /** The places a node given by name may mean; empty for a node given by its point. */
    private static List<Places.Place> candidates(PlanNode node) {
        List<Places.Place> found = new ArrayList<>();
        if (node.location != null || node.name == null || node.name.trim().isEmpty()) {
            return found;
        }
        String name = node.name.trim();
        List<Places.Place> pool = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (Places.inCity(place, node.city)) {
                pool.add(place);
            }
        }
        if (pool.isEmpty()) {
            pool.addAll(Places.all());
        }
        for (Places.Place place : pool) {
            if (place.name.equals(name)) {
                found.add(place);
                return found;
            }
        }
        for (Places.Place place : pool) {
            if (place.name.contains(name) || name.contains(place.name) || place.address.contains(name)) {
                found.add(place);
            }
        }
        return found;
    }
}
