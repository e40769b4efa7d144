/*
 * Stand-in for Baidu's trace SDK (not served here): asks the trace service to forget an entity and
 * the points it gathered.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class DeleteEntityRequest extends BaseRequest {
    private String entityName;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
