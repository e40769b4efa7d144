/*
 * Holds two double values, latLoctions and lngLoctions, behind plain getters and setters. Both
 * start at 0.0, and no range is checked when they are set.
 */
package com.example.zhangkai.autozb.network.bean;

public class MapJsonDataBean {

    private double latLoctions;
    private double lngLoctions;

    public double getLatLoctions() {
        return latLoctions;
    }

    public void setLatLoctions(double latLoctions) {
        this.latLoctions = latLoctions;
    }

    public double getLngLoctions() {
        return lngLoctions;
    }

    public void setLngLoctions(double lngLoctions) {
        this.lngLoctions = lngLoctions;
    }
}
