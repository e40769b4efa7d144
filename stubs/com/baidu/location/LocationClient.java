/*
 * Stand-in for Baidu's location SDK (not served here; the real one asks the device and Baidu's
 * location server). Once started it reports the position a setting gives: the system property
 * "autozb.location" as "latitude,longitude" (read afresh for each report; default 39.915,116.404,
 * central Beijing), as a network fix with a 40 m radius and, when the option asks for the address,
 * the city, province and address of the nearest place on the stand-ins' place list. A setting that
 * is no position gives a TypeServerError report without one. The first report comes at once,
 * then one every scan span while started (only one when the span is under 1000 ms), each on the
 * main looper.
 */
package com.baidu.location;

import android.content.Context;

import com.baidu.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final float NETWORK_RADIUS = 40f;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                Places.main().postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            Places.post(report);
        }
    }

    public void stop() {
        started = false;
        Places.main().removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        double[] position = Places.currentPosition();
        if (position == null) {
            return new BDLocation(BDLocation.TypeServerError, 0, 0, 0f, null, null, null);
        }
        if (!option.isNeedAddress) {
            return new BDLocation(BDLocation.TypeNetWorkLocation, position[0], position[1], NETWORK_RADIUS, null, null, null);
        }
        Places.Place place = Places.nearest(position[0], position[1]);
        return new BDLocation(BDLocation.TypeNetWorkLocation, position[0], position[1], NETWORK_RADIUS,
                place.province, place.city, "中国" + place.fullAddress());
    }
}
