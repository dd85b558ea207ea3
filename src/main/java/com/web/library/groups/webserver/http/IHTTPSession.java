/*
 * Gives HttpServer subclasses a request's path and method. The method is null when NanoHTTPD
 * reports none.
 */
package com.web.library.groups.webserver.http;

import com.web.library.groups.webserver.http.request.Method;

/**
 * 一次Http请求
 */
public interface IHTTPSession {
    /**
     * 请求路径(已解码, 不含query)
     */
    String getUri();

    Method getMethod();
}
