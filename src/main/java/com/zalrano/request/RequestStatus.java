/*
 * Holds a request's progress as a RequestState, a ready flag and an error code. Each setter
 * changes only its own field, so callers must keep the three consistent.
 */
package com.zalrano.request;

/**
 * The class to save the status of request .
 */
public class RequestStatus {
    /**
     * A new status starts as EMPTY, with ready false and errorCode 0.
     */
    private RequestState state = RequestState.EMPTY;
    private boolean ready;
    private int errorCode;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setState(RequestState state) {
        this.state = state;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public final RequestState getState() {
        return state;
    }

    public final int getErrorCode() {
        return errorCode;
    }

}
