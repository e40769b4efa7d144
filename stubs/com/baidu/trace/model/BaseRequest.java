/*
 * Stand-in for Baidu's trace SDK (not served here): what every trace request carries: the app's
 * tag for it and the trace service it goes to.
 */
package com.baidu.trace.model;

public abstract class BaseRequest {
    private int tag;
    private long serviceId;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
