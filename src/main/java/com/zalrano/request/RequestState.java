package com.zalrano.request;

/**
 * The class to record what state the request is in .
 */
public enum RequestState {
    /**
     * EMPTY is the state every new RequestStatus starts in.
     */
    EMPTY,
    REQUESTING,
    CACHEDATA_IN,
    NETWORKDATA_IN,
    FINISHED;
}
