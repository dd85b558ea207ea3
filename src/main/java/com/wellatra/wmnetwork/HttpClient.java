/*
 * Process-wide singleton that owns one Retrofit and one BaseApiService. The calls must come in
 * order: setBaseUrl and setLog, then build, then create, and only then postJson, because postJson
 * calls through apiService and create reads retrofit. Each postJson signs its body through
 * NetParamsHandler, runs on the IO scheduler and hands the raw text to the listener. When given a
 * non-empty tag, it parks the Disposable in disposableMap so the request can be cancelled, and
 * doFinally removes the entry once the request ends.
 */
package com.wellatra.wmnetwork;

import android.text.TextUtils;

import com.wellatra.wmnetwork.interfaces.OnCallBackListener;
import com.wellatra.wmnetwork.service.BaseApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Retrofit (RxJava 3) client behind HttpClientProxy: setBaseUrl(url).build().create() once, then
 * postJson. Answers arrive on an IO thread; a request with a tag can be cancelled through
 * getDisposableMap until it ends.
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Volatile so the double-checked null test in getInstance never sees a partly built object.
     */
    private static volatile HttpClient instance;

    private final Map<String, Disposable> disposableMap = new ConcurrentHashMap<>();
    private String baseUrl;
    private boolean log;
    private Retrofit retrofit;
    private BaseApiService apiService;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public HttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpClient setLog(boolean log) {
        this.log = log;
        return this;
    }

    public HttpClient build() {
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        if (log) {
            // BODY writes the full request and response bodies. This applies only when
            // setLog(true) was called before build.
            okHttp.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Retrofit rejects a null base url and one whose path does not end in "/". Relative urls
        // given to postJson resolve against this one.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttp.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return this;
    }

    public HttpClient create() {
        // Needs build to have run first; otherwise retrofit is null here.
        apiService = retrofit.create(BaseApiService.class);
        return this;
    }

    public Map<String, Disposable> getDisposableMap() {
        return disposableMap;
    }

    /**
     * The params become the JSON body (with the common and base params of NetParamsHandler).
     */
    public static void postJson(String url, HashMap params, OnCallBackListener listener, String tag) {
        // The map is turned into signed JSON by NetParamsHandler and then sent through the String
        // overload below.
        postJson(url, NetParamsHandler.getInstance().createPostJson(params), listener, tag);
    }

    /**
     * Posts json to url (relative to the base url), signed in the "sign" header; the answer's text
     * goes to listener.onSuccess(String), a failure to onFailed(message, "-1").
     */
    public static void postJson(String url, String json, OnCallBackListener listener, String tag) {
        HttpClient client = getInstance();
        // The signature covers this exact json and url, so the body must be sent byte for byte as
        // signed.
        String sign = NetParamsHandler.getInstance().getSign(json, url);
        Disposable disposable = client.apiService.postJson(sign, url, RequestBody.create(json, JSON))
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    if (tag != null) {
                        client.disposableMap.remove(tag);
                    }
                })
                .subscribe(body -> {
                    // The body can be read only once. The text is stored on listener.responseBody
                    // before onSuccess runs, so the callback can read it there too.
                    String text = body.string();
                    if (listener != null) {
                        listener.responseBody = text;
                        listener.onSuccess(text);
                    }
                }, error -> {
                    if (listener != null) {
                        // Every transport or HTTP failure reports the same code "-1", with the
                        // throwable's message, which may be null.
                        listener.onFailed(error.getMessage(), "-1");
                    }
                });
        // A request that has already finished reports disposed and is not stored. An empty tag is
        // never stored, although doFinally still removes a non-null empty tag as a harmless no-op.
        if (!TextUtils.isEmpty(tag) && !disposable.isDisposed()) {
            client.disposableMap.put(tag, disposable);
        }
    }
}
