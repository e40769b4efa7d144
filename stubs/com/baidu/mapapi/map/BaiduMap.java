/*
 * Stand-in for Baidu's map SDK (not served here): the map of a MapView. It keeps what it is given
 * (overlays, the status the map shows, the location layer and its data, the traffic switch and the
 * listeners), projects points to the view (web Mercator) for MapView to draw, and tells its
 * listeners when the status changes, when the map has loaded (first laid out) and when the user
 * taps a marker or the map.
 */
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Why the status changes, as passed to onMapStatusChangeStart(status, reason). */
    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER = 3;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    /** Share of the view a box shown by newLatLngBounds may fill. */
    private static final double FIT_MARGIN = 0.8;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    /** Until told otherwise the map shows central Beijing. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f);
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private boolean trafficEnabled;
    private boolean loaded;

    /** Like Baidu's SDK, the map keeps every marker listener it is given and tells each a tap. */
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(resolve(update), REASON_DEVELOPER);
    }

    /** Moves the map to the new status (at once: the stand-in draws no animation frames). */
    public void animateMapStatus(MapStatusUpdate update) {
        change(resolve(update), REASON_DEVELOPER);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay; the location layer stays. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    // ---- used by MapView and the overlays ----

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            view.invalidate();
        }
    }

    List<Overlay> overlays() {
        return overlays;
    }

    MyLocationData myLocation() {
        return myLocationEnabled ? locationData : null;
    }

    MyLocationConfiguration locationConfiguration() {
        return locationConfiguration;
    }

    /** The view has been laid out for the first time: the map is loaded. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    /** A tap on the view: the topmost marker under it, else the map at that point. */
    void onTap(float x, float y, float touchRadius) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker) {
                PointF p = toScreen(((Marker) overlay).position);
                if (Math.hypot(p.x - x, p.y - y) <= touchRadius) {
                    boolean handled = false;
                    for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                        handled |= listener.onMarkerClick((Marker) overlay);
                    }
                    if (handled) {
                        return;
                    }
                    break;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** The user drags the map by (dx, dy) pixels. */
    void onDrag(float dx, float dy, boolean first) {
        LatLng target = fromScreen(view.width() / 2f - dx, view.height() / 2f - dy);
        MapStatus next = new MapStatus(target, status.zoom, status.overlook);
        if (first && statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status, REASON_GESTURE);
        }
        status = next;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
        view.invalidate();
    }

    void onDragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** The zoom buttons: one level nearer (+1) or farther (-1). */
    void zoomBy(int levels) {
        change(new MapStatus(status.target, clampZoom(status.zoom + levels), status.overlook), REASON_GESTURE);
    }

    private void change(MapStatus next, int reason) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status, reason);
        }
        status = next;
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    private MapStatus resolve(MapStatusUpdate update) {
        if (update.bounds != null) {
            return fit(update.bounds);
        }
        MapStatus s = update.status;
        return new MapStatus(s.target != null ? s.target : status.target,
                Float.isNaN(s.zoom) ? status.zoom : clampZoom(s.zoom),
                Float.isNaN(s.overlook) ? status.overlook : s.overlook);
    }

    /** Centres the box and takes the nearest zoom at which it fits the view. */
    private MapStatus fit(LatLngBounds bounds) {
        double spanX = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        float zoom = status.zoom;
        if (spanX > 0 || spanY > 0) {
            double tile = 256 * view.density();
            double scaleX = spanX > 0 ? view.width() * FIT_MARGIN / (spanX * tile) : Double.MAX_VALUE;
            double scaleY = spanY > 0 ? view.height() * FIT_MARGIN / (spanY * tile) : Double.MAX_VALUE;
            zoom = clampZoom((float) Math.floor(Math.log(Math.min(scaleX, scaleY)) / Math.log(2)));
        }
        return new MapStatus(bounds.getCenter(), zoom, status.overlook);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    // ---- web Mercator projection: the whole world is 256 * density * 2^zoom pixels wide ----

    private double worldSize() {
        return 256 * view.density() * Math.pow(2, status.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double world = worldSize();
        float x = (float) ((mercatorX(point.longitude) - mercatorX(status.target.longitude)) * world + view.width() / 2.0);
        float y = (float) ((mercatorY(point.latitude) - mercatorY(status.target.latitude)) * world + view.height() / 2.0);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double mx = mercatorX(status.target.longitude) + (x - view.width() / 2.0) / world;
        double my = mercatorY(status.target.latitude) + (y - view.height() / 2.0) / world;
        double longitude = mx * 360 - 180;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - my) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    /** Metres per pixel at the map's centre, for drawing the accuracy circle. */
    double metresPerPixel() {
        return 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(status.target.latitude)) / worldSize();
    }
}
