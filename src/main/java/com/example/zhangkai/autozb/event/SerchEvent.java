/*
 * Carries a chosen destination: the city and address as text, and the position as latitude then
 * longitude, all fixed by the constructor. Passing the two doubles in the wrong order silently
 * moves the point.
 */
package com.example.zhangkai.autozb.event;

/**
 * 选定导航目的地事件，携带城市、地址和目的地的纬度、经度。
 */
public class SerchEvent {
    private String city;
    private String addres;
    private double lat;
    private double lon;

    public SerchEvent(String city, String addres, double lat, double lon) {
        this.city = city;
        this.addres = addres;
        this.lat = lat;
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public String getAddres() {
        return addres;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
