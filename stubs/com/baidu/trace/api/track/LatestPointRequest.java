/*
 * Stand-in for Baidu's trace SDK (not served here): asks for the last point an entity gathered.
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

public class LatestPointRequest extends BaseRequest {
    private String entityName;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
