/*
 * Stand-in for Baidu's trace SDK (not served here): the trace of one entity (a tracked device,
 * named by its entity name) in a trace service.
 */
package com.baidu.trace;

public class Trace {
    private final long serviceId;
    private String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
