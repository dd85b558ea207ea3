/*
 * Statuses the local server can send. They implement NanoHTTPD's status interface, so they pass to
 * it unchanged. getDescription joins code and text, as in 404 Not Found.
 */
package com.web.library.groups.webserver.http.response;

import fi.iki.elonen.NanoHTTPD;

public enum Status implements NanoHTTPD.Response.IStatus {
    OK(200, "OK"),
    FORBIDDEN(403, "Forbidden"),
    NOT_FOUND(404, "Not Found");

    private final int requestStatus;
    private final String description;

    Status(int requestStatus, String description) {
        this.requestStatus = requestStatus;
        this.description = description;
    }

    @Override
    public String getDescription() {
        return requestStatus + " " + description;
    }

    @Override
    public int getRequestStatus() {
        return requestStatus;
    }
}
