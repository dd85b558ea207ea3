/*
 * Wraps either a Response or a Throwable, so callers can handle HTTP codes and transport errors as
 * ordinary stream items instead of stream errors. Each factory fills only one side.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call;

import okhttp3.Request;

import retrofit2.Response;

/**
 * Result of a call: the HTTP response, whatever its code, or the error that kept it from coming.
 * The call adapter sets request (the request that was sent) on each result it delivers.
 */
public final class WResult<T> {

    private final Response<T> response;
    private final Throwable error;
    /**
     * transient keeps the request out of Java serialization; it stays null until setRequest is
     * called.
     */
    private transient Request request;

    private WResult(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> WResult<T> response(Response<T> response) {
        return new WResult<>(response, null);
    }

    public static <T> WResult<T> error(Throwable error) {
        return new WResult<>(null, error);
    }

    /** Null when isError(). */
    public Response<T> response() {
        return response;
    }

    /** Null unless isError(). */
    public Throwable error() {
        return error;
    }

    /**
     * Decided by error alone: a 404 or 500 response still counts as not an error.
     */
    public boolean isError() {
        return error != null;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
