/*
 * HTTP verbs, named to match NanoHTTPD's constants for conversion by name.
 */
package com.web.library.groups.webserver.http.request;

public enum Method {
    GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH
}
