/*
 * Sends a JSON string as an HTTP POST through OkHttp, either asynchronously with a Callback or
 * blocking with a returned Response. Each call builds its own client with a 10-second connect
 * timeout, 300-second read and write timeouts and a logging interceptor. The interceptor's level
 * is read from MCLog at that moment, so switching logging on or off affects only requests made
 * afterwards.
 */
package com.wellatra.media.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * <p>封装okHttp3工具</p>
 */

public class HttpUtil {
    private static final long TIMEOUT = 10;
    /**
     * Seconds allowed for each socket read or write, as opposed to the whole request.
     */
    private static final long RW_TIMEOUT = 300;
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * post请求封装
     * @param cb 异步回调
     */
    public static void post(String url, String jsonData, Callback cb) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        if (MCLog.isLogOpen()) {
            // BODY logs request and response headers and bodies; NONE logs nothing.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(RW_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(RW_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .build();

        // The body is encoded with the UTF-8 charset named in JSON.
        RequestBody requestBody = RequestBody.create(jsonData, JSON);
        Request.Builder reqBuilder = new Request.Builder();
        Request request = reqBuilder.url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; OkHttp later calls cb.onResponse or cb.onFailure on its own
        // background thread.
        call.enqueue(cb);
    }

    /**
     * post请求，同步方式，未在内部新开线程，各实现方注意开线程
     */
    public static Response postSync(String url, String jsonData) throws IOException {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        if (MCLog.isLogOpen()) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(RW_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(RW_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .build();

        RequestBody requestBody = RequestBody.create(jsonData, JSON);
        Request.Builder reqBuilder = new Request.Builder();
        Request request = reqBuilder.url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // execute blocks the calling thread until the response headers arrive or an IOException is
        // thrown; the caller owns the returned Response and should close it.
        return call.execute();
    }

}
