/*
 * Stand-in for Baidu's trace SDK (not served here; the real one gathers the device's positions and
 * keeps them on Baidu's trace servers). startTrace opens the trace of an entity; startGather then
 * records the device's position every 5 seconds (the position the system property
 * "autozb.location" gives, as for the location stand-in; no point while it gives none) under the
 * trace's entity name, until stopGather or stopTrace. The points are kept in this JVM per service
 * and entity, as the trace server would, and the queries answer from them: a history query pages
 * the points between its times, oldest first; a distance query sums the great-circle distances
 * between them; a latest-point query gives the last one; a real-time query the position now;
 * deleteEntity forgets them. Every answer and callback reaches its listener on the main looper.
 */
package com.baidu.trace;

import android.content.Context;

import com.baidu.standin.Places;
import com.baidu.trace.api.entity.DeleteEntityRequest;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final long GATHER_INTERVAL_MS = 5000;
    private static final int STATUS_OK = 0;
    /** A call that needs the trace (or the gathering) started came before it. */
    private static final int STATUS_NOT_STARTED = 1;
    /** The entity has no point (yet), or the device has no fix. */
    private static final int STATUS_NO_POINT = 2;

    /** The trace service's store: per "serviceId/entityName" the points gathered, oldest first. */
    private static final Map<String, List<TrackPoint>> STORE = new HashMap<>();

    private final Context context;
    private Trace trace;
    private boolean gathering;
    private final List<Runnable> realTimeAnswers = new ArrayList<>();

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (!gathering || trace == null) {
                return;
            }
            double[] position = Places.currentPosition();
            if (position != null && trace.getEntityName() != null) {
                TrackPoint point = new TrackPoint(new LatLng(position[0], position[1]), System.currentTimeMillis() / 1000L);
                synchronized (STORE) {
                    List<TrackPoint> points = STORE.get(key(trace.getServiceId(), trace.getEntityName()));
                    if (points == null) {
                        points = new ArrayList<>();
                        STORE.put(key(trace.getServiceId(), trace.getEntityName()), points);
                    }
                    points.add(point);
                }
            }
            Places.main().postDelayed(this, GATHER_INTERVAL_MS);
        }
    };

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    private static String key(long serviceId, String entityName) {
        return serviceId + "/" + entityName;
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(STATUS_OK, "成功");
            }
        });
    }

    /** Stops the trace, and the gathering with it. */
    public void stopTrace(Trace trace, final OnTraceListener listener) {
        final boolean wasStarted = this.trace != null;
        endGathering();
        this.trace = null;
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(wasStarted ? STATUS_OK : STATUS_NOT_STARTED, wasStarted ? "成功" : "轨迹服务未开启");
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final boolean started = trace != null;
        if (started && !gathering) {
            gathering = true;
            Places.post(gather);
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(started ? STATUS_OK : STATUS_NOT_STARTED, started ? "成功" : "轨迹服务未开启");
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        final boolean wasGathering = gathering;
        endGathering();
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(wasGathering ? STATUS_OK : STATUS_NOT_STARTED, wasGathering ? "成功" : "未开启采集");
            }
        });
    }

    private void endGathering() {
        gathering = false;
        Places.main().removeCallbacks(gather);
    }

    /** The entity's points gathered between the times (seconds, both included), oldest first. */
    private static List<TrackPoint> points(long serviceId, String entityName, long startTime, long endTime) {
        List<TrackPoint> window = new ArrayList<>();
        synchronized (STORE) {
            List<TrackPoint> points = STORE.get(key(serviceId, entityName));
            if (points != null) {
                for (TrackPoint point : points) {
                    if (point.getLocTime() >= startTime && point.getLocTime() <= endTime) {
                        window.add(point);
                    }
                }
            }
        }
        return window;
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        List<TrackPoint> window = points(request.getServiceId(), request.getEntityName(), request.getStartTime(), request.getEndTime());
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        int to = Math.min(window.size(), from + request.getPageSize());
        List<TrackPoint> page = from < to ? new ArrayList<>(window.subList(from, to)) : new ArrayList<TrackPoint>();
        final HistoryTrackResponse response = new HistoryTrackResponse(STATUS_OK, request.getEntityName(), window.size(), page);
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        List<TrackPoint> window = points(request.getServiceId(), request.getEntityName(), request.getStartTime(), request.getEndTime());
        double distance = 0;
        for (int i = 1; i < window.size(); i++) {
            LatLng a = window.get(i - 1).getLocation();
            LatLng b = window.get(i).getLocation();
            distance += Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        final DistanceResponse response = new DistanceResponse(distance);
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceCallback(response);
            }
        });
    }

    /** The entity's last point; like the SDK, a query without a listener is dropped. */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        if (listener == null) {
            return;
        }
        List<TrackPoint> all = points(request.getServiceId(), request.getEntityName(), Long.MIN_VALUE, Long.MAX_VALUE);
        final LatestPointResponse response = all.isEmpty() ? new LatestPointResponse(STATUS_NO_POINT, null)
                : new LatestPointResponse(STATUS_OK, all.get(all.size() - 1));
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }

    /** The device's position now, reported to the listener unless stopRealTimeLoc comes first. */
    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        double[] position = Places.currentPosition();
        final TraceLocation location = position == null ? new TraceLocation(STATUS_NO_POINT, 0, 0)
                : new TraceLocation(STATUS_OK, position[0], position[1]);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                realTimeAnswers.remove(this);
                listener.onReceiveLocation(location);
            }
        };
        realTimeAnswers.add(answer);
        Places.post(answer);
    }

    public void stopRealTimeLoc() {
        for (Runnable answer : realTimeAnswers) {
            Places.main().removeCallbacks(answer);
        }
        realTimeAnswers.clear();
    }

    /** Forgets the entity and its points. */
    public void deleteEntity(DeleteEntityRequest request, OnEntityListener listener) {
        synchronized (STORE) {
            STORE.remove(key(request.getServiceId(), request.getEntityName()));
        }
    }
}
