/*
 * Stand-in for Baidu's trace SDK (not served here): the order of a track's points, oldest first
 * (asc) or newest first (desc).
 */
package com.baidu.trace.model;

public enum SortType {
    asc,
    desc
}
