/*
 * Stand-in for Baidu's trace SDK (not served here): asks for the device's position now.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class LocRequest extends BaseRequest {
}
