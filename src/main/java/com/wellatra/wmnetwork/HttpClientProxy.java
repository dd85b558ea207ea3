/*
 * Gives app code one shared entry point for configuring the network layer and sending JSON POST
 * requests. Global settings such as base URL, logging, params and listeners are forwarded to the
 * HttpClient and NetParamsHandler singletons. A request is built on one thread with setUrl,
 * setTag, setOnCallBackListener and addParam, then sent with execute or executeWithJson, and those
 * per-request values live in ThreadLocals. The tag lets cancelRequest dispose a pending call.
 */
package com.wellatra.wmnetwork;

import android.content.Context;

import com.wellatra.wmnetwork.interfaces.OnCallBackListener;
import com.wellatra.wmnetwork.interfaces.ParamsListener;
import com.wellatra.wmnetwork.interfaces.SignListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide facade over HttpClient and NetParamsHandler; per-request fields are kept per
 * thread, so requests built on different threads at once do not mix.
 */
public class HttpClientProxy {


    /**
     * Each thread gets its own map on first get, so addParam never sees null or another thread's
     * params.
     */
    private final ThreadLocal<HashMap> mParams = new ThreadLocal<HashMap>() {
        @Override
        protected HashMap initialValue() {
            return new HashMap();
        }
    };
    private final ThreadLocal<String> mUrl = new ThreadLocal<>();
    private final ThreadLocal<String> mTag = new ThreadLocal<>();
    private final ThreadLocal<OnCallBackListener> mOnCallBackListener = new ThreadLocal<>();

    /**
     * Shared by all threads, unlike the request fields; NetParamsHandler.addBaseParams reads it to
     * fill appVersion, which stays absent while this is null.
     */
    private Context mContext;

    private static volatile HttpClientProxy instance;

    private HttpClientProxy() {

    }

    /**
     * Double-checked locking, with the volatile field making the instance built inside the lock
     * visible to threads that skip it.
     */
    public static HttpClientProxy getInstance() {
        if (instance == null) {
            synchronized (HttpClientProxy.class) {
                if (instance == null) {
                    instance = new HttpClientProxy();
                }
            }
        }
        return instance;
    }

    public HttpClientProxy init(String url) {
        HttpClient.getInstance().setBaseUrl(url).build().create();
        return this;
    }

    public HttpClientProxy setDebug(boolean isDebug) {
        HttpClient.getInstance().setLog(isDebug);
        return this;

    }

    public void addCommonParams(String key, Object value) {
        NetParamsHandler.getInstance().addCommonParams(key, value);
    }

    public HttpClientProxy addBaseParam(String key, Object value) {
        NetParamsHandler.getInstance().addBaseParam(key, value);
        return this;
    }

    public void removeCommonParams(String key) {
        NetParamsHandler.getInstance().removeCommonParams(key);
    }


    public HttpClientProxy setContext(Context context) {
        mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public HttpClientProxy setSignListener(SignListener signListener) {
        NetParamsHandler.getInstance().setSignListener(signListener);
        return this;
    }

    public HttpClientProxy setParamsListener(ParamsListener paramsListener) {
        NetParamsHandler.getInstance().setParamsListener(paramsListener);
        return this;
    }

    /**
     * 返回结果处理
     */
    public HttpClientProxy setOnCallBackListener(OnCallBackListener onCallBackListener) {
        mOnCallBackListener.set(onCallBackListener);
        return this;
    }

    public HttpClientProxy setUrl(String url) {
        mUrl.set(url);
        return this;
    }


    /**
     * 请求标识，可用于取消请求
     */
    public HttpClientProxy setTag(String tag) {
        mTag.set(tag);
        return this;
    }

    /**
     * Parameters accumulate on the calling thread until its next execute sends them.
     */
    public <K> HttpClientProxy addParam(String k, K v) {
        mParams.get().put(k, v);
        return this;
    }

    public <K> HttpClientProxy addParams(Map map) {
        mParams.get().putAll(map);
        return this;
    }

    public void cancelRequest(String tag) {
        if (tag == null) {
            return;
        }
        // An unknown tag, or one whose Disposable is already disposed, is ignored.
        Disposable disposable = HttpClient.getInstance().getDisposableMap().get(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 执行请求
     */

    public void execute() {
        // Sends whatever url, params, listener and tag were last set on the calling thread.
        HttpClient.postJson(mUrl.get(), mParams.get(), mOnCallBackListener.get(), mTag.get());
        // A fresh map rather than clear() leaves the map just handed to postJson as sent, and the
        // next request on this thread starts empty; url, tag and listener are not reset and carry
        // over.
        mParams.set(new HashMap());
    }

    public void executeWithJson(String json) {
        // Passes the caller's JSON string instead of the thread's param map, which this call
        // leaves as it is.
        HttpClient.postJson(mUrl.get(), json, mOnCallBackListener.get(), mTag.get());

    }

}
