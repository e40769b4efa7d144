/*
 * Shared by the stand-ins for Baidu's map, location, search and trace SDKs (not served here): the
 * small place list they answer from (the class-path resource /com/baidu/places.tsv), great-circle
 * distances, the device position a setting gives (system property "autozb.location" as
 * "latitude,longitude", default 39.915,116.404 in Beijing) and delivery on the main looper.
 */
package com.baidu.standin;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One place of the list, in bd09ll coordinates. */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final String province;
        public final double latitude;
        public final double longitude;

        Place(String[] f) {
            uid = f[0];
            name = f[1];
            address = f[2];
            city = f[3];
            district = f[4];
            province = f[5];
            latitude = Double.parseDouble(f[6]);
            longitude = Double.parseDouble(f[7]);
        }

        /** The address as Baidu writes it: province (when it is not the city), city, district, street. */
        public String fullAddress() {
            return (province.equals(city) ? "" : province) + city + district + address;
        }
    }

    public static final String POSITION_PROPERTY = "autozb.location";
    private static final String DEFAULT_POSITION = "39.915,116.404";
    private static final double EARTH_RADIUS = 6371000.0;

    private static List<Place> places;
    private static Handler mainHandler;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = Places.class.getResourceAsStream("/com/baidu/places.tsv");
            if (in == null) {
                throw new IllegalStateException("place list /com/baidu/places.tsv is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("place list: " + e, e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static Place byUid(String uid) {
        for (Place place : all()) {
            if (place.uid.equals(uid)) {
                return place;
            }
        }
        return null;
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** Whether a place lies in the city, written with or without its "市" ("北京" or "北京市"). */
    public static boolean inCity(Place place, String city) {
        return city == null || cityKey(place.city).equals(cityKey(city));
    }

    private static String cityKey(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The device position now: {latitude, longitude} from the system property autozb.location, or
     * null when the setting can't be read as a position (the device has no fix).
     */
    public static double[] currentPosition() {
        String value = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION);
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new double[]{latitude, longitude};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The main looper's handler: answers are delivered there, as the SDKs do where apps touch views. */
    public static synchronized Handler main() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable runnable) {
        main().post(runnable);
    }
}
