/*
 * Stand-in for Baidu's trace SDK (not served here): how the trace service is to clean a track
 * before answering (accuracy threshold in metres, thinning, denoising). The stand-in keeps the
 * settings; the points it gathers come straight from the position setting and need no cleaning.
 */
package com.baidu.trace.model;

public class ProcessOption {
    private int radiusThreshold;
    private boolean needVacuate;
    private boolean needDenoise;

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }
}
