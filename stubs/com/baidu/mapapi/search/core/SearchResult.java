/*
 * Stand-in for Baidu's map SDK (not served here): the base of every search answer, with its
 * error code (NO_ERROR when the search found what it was asked for).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        /** Nothing on the place list matches. */
        RESULT_NOT_FOUND,
        /** A route's start or end names more than one place; the answer suggests the candidates. */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
