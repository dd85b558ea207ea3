/*
 * Holds a single process-wide OkHttpClient, which is either set from outside or built lazily on
 * the first get.
 */
package com.wellatra.library.groups.network.net.httpclient.httputil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 持有web层共用的OkHttpClient：未设置时按调试模式创建一个(调试时打印请求和响应体)
 */
public class HttpUtil {
    private static final HttpUtil INSTANCE = new HttpUtil();

    /**
     * This flag is read only when the default client is built, so calling setDebug after the first
     * getOkHttpClient leaves that client unchanged.
     */
    private boolean debug;
    private OkHttpClient okHttpClient;

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        // Synchronized with the setter, so two threads never build two default clients, and a
        // client that was set to null is rebuilt on the next call.
        if (okHttpClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
        }
        return okHttpClient;
    }
}
