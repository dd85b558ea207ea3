/*
 * Supplies preconfigured OkHttpClient instances: create() builds a new client on each call, and
 * common() returns one shared client built when the class loads.
 */
package com.wellatra.library.groups.rxnetwork;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * <p>描          述：通用OkHttpClient</p>
 */

final class RequestClients {
    /**
     * Must stay declared before COMMON. Static fields initialise in order, and COMMON's create()
     * reads this value, which would still be 0 if it were declared later.
     */
    private static int DEFAULT_SOCKET_TIMEOUT = 5000;
    private static final OkHttpClient COMMON = RequestClients.create();

    public static OkHttpClient common() {
        return COMMON;
    }

    public static OkHttpClient create() {
        final Dispatcher dispatcher = new Dispatcher();
        // Allows at most 10 concurrent requests per host, and the pool keeps up to 10 idle
        // connections for 5 minutes. Only HTTP/1.1 is offered, and failed connections are not
        // retried automatically.
        dispatcher.setMaxRequestsPerHost(10);
        return new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(false)
                .cache(null)
                .cookieJar(CookieJar.NO_COOKIES)
                .connectTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES))
                .dispatcher(dispatcher)
                .build();
    }
}
