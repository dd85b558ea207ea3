/*
 * OkHttp interceptor that only observes: it passes each request on unchanged and returns the same
 * response. Every completed exchange is logged at info level, including 4xx and 5xx answers,
 * because only an IOException counts as a failure and goes to logE.
 */
package com.wellatra.remote.log.interceptor;

import com.wellatra.remote.log.Constants;
import com.wellatra.remote.log.RemoteLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the client it is bound to (RemoteLog.bindNetLog) under the "network" tag:
 * method, url, answer code and time taken, or the failure.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceed, so the elapsed time covers the rest of the chain and the network
        // exchange. For example, a start of 1000 and an end of 1250 log "250ms".
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            RemoteLog.getInstance().logI(Constants.LogTag.NETWORK, request.method() + " " + request.url()
                    + " " + response.code() + " " + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            RemoteLog.getInstance().logE(Constants.LogTag.NETWORK, request.method() + " " + request.url() + " " + e);
            // Rethrown so the caller still receives the failure after it is logged.
            throw e;
        }
    }
}
