/*
 * Builds one configured OkHttpClient and Retrofit instance from a fluent Builder and hands out
 * service proxies through ExtServiceHandler. The constructor first derives the client from a
 * supplied or default base client, layering TLS, timeouts, gzip, logging and interceptors onto a
 * copy. It then wires Retrofit to that client with the JSON converter and the RxJava2 call
 * adapter, both of which receive this instance. Services created with a LifecycleOwner are
 * remembered in a weakly held LRU map, so get() can find a service's owner later and removeCache()
 * can drop it.
 */
package com.wellatra.library.groups.rxnetwork;

import androidx.collection.LruCache;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.rxnetwork.adapter.call.ExtServiceHandler;
import com.wellatra.library.groups.rxnetwork.adapter.call.WRxJava2CallAdapterFactory;
import com.wellatra.library.groups.rxnetwork.converter.WJsonConverterFactory;
import com.wellatra.library.groups.rxnetwork.interceptor.BaseHttpLoggingInterceptor;
import com.wellatra.library.groups.rxnetwork.interceptor.GzipRequestInterceptor;
import com.wellatra.library.groups.rxnetwork.interceptor.HttpLoggingV2Interceptor;
import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor;
import com.wellatra.library.groups.rxnetwork.monitor.MonitorEventListener;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * <p>描          述：网络配置类</p>
 */

@SuppressWarnings("unused")
public class NetworkClient {

    private final Logger logger = Logger.getLogger("NetworkClient");

    private OkHttpClient okHttpClient;
    private Builder configBuilder;
    private Retrofit retrofit;
    private String baseUrl;

    /**
     * Holds 50 entries. Each put uses a fresh WeakReference, which compares by identity, so a
     * lookup never matches an existing key. Every create with an owner therefore adds a new entry,
     * and the least recently used one is evicted once 50 is exceeded. Because keys never match,
     * get and removeCache scan snapshots by referent instead.
     */
    private LruCache<WeakReference<Object>, WeakReference<LifecycleOwner>> cacheLifecycleOwerMap
            = new LruCache<>(50);

    public static final class Builder {
        private OkHttpClient okHttpClient;
        private String baseUrl;
        private boolean handleSSLHandShake;
        private boolean isForceBody;
        private RequestBodyConverterInterceptor requestBodyConverterInterceptor;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private boolean isGzip = false;
        /**
         * How often a failed call is retried, unless its method says @RetryCount; the call
         * adapter reads it through getRetryNum().
         */
        private int retryNum = 5;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private boolean isDebug;

        /**
         * 设置自定义Client
         */
        public Builder client(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 设置baseUrl
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 处理https请求
         */
        public Builder handleSSLHandShake(boolean handleSSLHandShake) {
            this.handleSSLHandShake = handleSSLHandShake;
            return this;
        }

        /**
         * Run the request body converter for every POST that ExtServiceHandler builds, also when it
         * has no body value.
         */
        public Builder forceBody() {
            isForceBody = true;
            return this;
        }

        public Builder requestBodyConverterInterceptor(RequestBodyConverterInterceptor requestBodyConverterInterceptor) {
            this.requestBodyConverterInterceptor = requestBodyConverterInterceptor;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder retryNum(int retryNum) {
            this.retryNum = retryNum;
            return this;
        }

        public Builder gzip(boolean isZip) {
            isGzip = isZip;
            return this;
        }

        /**
         * 设置connectTimeout
         */
        public Builder connectTimeout(long timeout) {
            connectTimeout = timeout;
            return this;
        }

        /**
         * 设置readTimeout
         */
        public Builder readTimeout(long timeout) {
            readTimeout = timeout;
            return this;
        }

        /**
         * 设置writeTimeout
         */
        public Builder writeTimeout(long timeout) {
            writeTimeout = timeout;
            return this;
        }

        public Builder debug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

    private NetworkClient() {
    }

    /**
     * configBuilder is kept so the getters can read builder flags later. initClient must run
     * before initRetrofit because Retrofit is given the okHttpClient field that initClient sets.
     */
    private NetworkClient(Builder builder) {
        this.configBuilder = builder;
        initClient(builder);
        initRetrofit(builder);
    }

    private void initClient(Builder builder) {
        // A supplied client is not changed: newBuilder() copies its settings, and the built copy
        // replaces the field at the end.
        okHttpClient = builder.okHttpClient == null ? RequestClients.create() : builder.okHttpClient;
        OkHttpClient.Builder configBuilder = okHttpClient.newBuilder();

        if (builder.handleSSLHandShake) {
            initHandleSSLHandShake(configBuilder);
        }

        // Only positive values override, so 0 (the default) keeps the base client's timeout, for
        // example 5000 ms from RequestClients.create().
        if (builder.connectTimeout > 0) {
            configBuilder.connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.readTimeout > 0) {
            configBuilder.readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.writeTimeout > 0) {
            configBuilder.writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        }

        // Appended after any interceptors added through addInterceptor, so it runs after them on
        // the way out.
        if (builder.isGzip) {
            final GzipRequestInterceptor gzipRequestInterceptor = new GzipRequestInterceptor();
            builder.interceptors.add(gzipRequestInterceptor);
        }

        if (builder.isDebug) {
            try {
                // Probes for an optional class. If that class is absent, or the V2 setup throws,
                // the catch installs the plain logging interceptor instead and no monitoring event
                // listener is set. Catching Throwable covers both ClassNotFoundException and
                // linkage errors.
                Class.forName("com.wellatra.library.groups.common.rxbus.IRxBusEvent");
                /** V2版本
                 * 此拦截器要放到最后，因为需要打印其他拦截器处理完的请求
                 * network 拦截器不会被调用两次。如果请求超过了一次, 只会调用它一次并在其最后执行, 以便于可以观察到实际发送出去的请求.
                 */
                builder.networkInterceptors.add(new HttpLoggingV2Interceptor().setLevel(BaseHttpLoggingInterceptor.Level.BODY));
                configBuilder.eventListenerFactory(MonitorEventListener.factory(this));
            } catch (Throwable e) {
                builder.networkInterceptors.add(new BaseHttpLoggingInterceptor().setLevel(BaseHttpLoggingInterceptor.Level.BODY));
            }
        }
        // Interceptors are registered in list order, which is the order OkHttp runs them.
        if (builder.interceptors.size() > 0) {
            for (Interceptor interceptor : builder.interceptors) {
                configBuilder.addInterceptor(interceptor);
            }
        }
        if (builder.networkInterceptors.size() > 0) {
            for (Interceptor interceptor : builder.networkInterceptors) {
                configBuilder.addNetworkInterceptor(interceptor);
            }
        }
        okHttpClient = configBuilder.build();
    }

    private void initHandleSSLHandShake(OkHttpClient.Builder configBuilder) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // OkHttp needs the matching X509TrustManager alongside the socket factory, hence the
            // search for one.
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            // Create an ssl socket factory with the platform's default trust manager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            configBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initRetrofit(Builder builder) {
        // Retrofit throws on a null or malformed baseUrl, so build() fails without a usable one.
        // Both factories receive this instance while it is still being constructed.
        Retrofit.Builder configBuilder = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(WJsonConverterFactory.create(builder.requestBodyConverterInterceptor))
                .addCallAdapterFactory(WRxJava2CallAdapterFactory.createAsync(this));
        // forceBody is not a Retrofit option here: create() hands it to ExtServiceHandler.
        retrofit = configBuilder.build();

        this.baseUrl = builder.baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 连接超时时间ms
     */
    public long getConnectTimeout() {
        // Reports the timeout actually in force on the built client, for example 5000 when the
        // builder left 0 on the default client. The builder value and the -1 fallback apply only
        // when no client exists.
        if (okHttpClient != null) {
            return okHttpClient.connectTimeoutMillis();
        }
        if (configBuilder != null) {
            return configBuilder.connectTimeout;
        }
        return -1;
    }

    /**
     * 读数据超时时间ms
     */
    public long getReadTimeout() {
        if (okHttpClient != null) {
            return okHttpClient.readTimeoutMillis();
        }
        if (configBuilder != null) {
            return configBuilder.readTimeout;
        }
        return -1;
    }

    /**
     * 写数据超时时间ms
     */
    public long getWriteTimeout() {
        if (okHttpClient != null) {
            return okHttpClient.writeTimeoutMillis();
        }
        if (configBuilder != null) {
            return configBuilder.writeTimeout;
        }
        return -1;
    }

    /**
     * @return baseUrl
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * @return 是否开启logcat debug监控
     */
    public boolean isDebug() {
        if (configBuilder != null) {
            return configBuilder.isDebug;
        }
        return false;
    }

    /**
     * @return 创建服务
     */
    public <T> T create(final Class<T> serviceMethodClz) {
        return create(serviceMethodClz, null);
    }

    /**
     * @return 创建服务
     */
    public <T> T create(final Class<T> serviceMethodClz, LifecycleOwner lifecycleOwer) {

        if (retrofit != null) {
            // Each call builds a new proxy over the shared Retrofit instance.
            T t = ExtServiceHandler.create(this, retrofit, serviceMethodClz, configBuilder.isForceBody);
            // Both sides are weakly held, so registering an owner does not stop the service or the
            // owner from being garbage collected.
            if (lifecycleOwer != null) {
                cacheLifecycleOwerMap.put(new WeakReference<>((Object) t), new WeakReference<>(lifecycleOwer));
            }
            if (isDebug()) {
                log("cacheLifecycleOwerMap create=======> " + cacheLifecycleOwerMap.size());
            }
            return t;
        } else {
            return null;
        }
    }

    /**
     * Scans a snapshot copy for the entry whose key still refers to exactly this object (identity,
     * not equals) and returns its owner. Returns null when nothing matches or when the owner has
     * been collected.
     */
    public LifecycleOwner get(Object t) {
        LifecycleOwner lifecycleOwner;
        Map<WeakReference<Object>, WeakReference<LifecycleOwner>> map = cacheLifecycleOwerMap.snapshot();
        Set<Map.Entry<WeakReference<Object>, WeakReference<LifecycleOwner>>> set = map.entrySet();
        for (Map.Entry<WeakReference<Object>, WeakReference<LifecycleOwner>> entry : set) {
            if (entry != null) {
                if (entry.getKey().get() == t) {
                    try {
                        lifecycleOwner = entry.getValue().get();
                        return lifecycleOwner;
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return null;
    }

    //如果相等的话，移除此key,value的数据
    public void removeCache(LifecycleOwner value) {
        try {
            if (value != null) {
                Map<WeakReference<Object>, WeakReference<LifecycleOwner>> map = cacheLifecycleOwerMap.snapshot();
                List<WeakReference<Object>> removeKeys = new ArrayList<>();
                Set<Map.Entry<WeakReference<Object>, WeakReference<LifecycleOwner>>> set = map.entrySet();
                for (Map.Entry<WeakReference<Object>, WeakReference<LifecycleOwner>> entry : set) {
                    if (entry != null) {
                        // An entry is kept only if it has a value reference whose owner differs
                        // from value, so entries with a null value reference are removed too. Keys
                        // are gathered first and removed afterwards, using the key objects from
                        // the snapshot, because only those identical references match entries in
                        // the cache.
                        if (entry.getValue() != null && entry.getValue().get() != value) {
                            continue;
                        }
                        removeKeys.add(entry.getKey());
                    }
                }
                for (WeakReference<Object> key : removeKeys) {
                    cacheLifecycleOwerMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDebug()) {
            log("cacheLifecycleOwerMap removeCache=======> " + cacheLifecycleOwerMap.size());
        }
    }

    /**
     * Returns 5 unless retryNum() changed it.
     */
    public int getRetryNum() {
        if (configBuilder != null) {
            return configBuilder.retryNum;
        }
        return -1;
    }

    /**
     * Logs at INFO through java.util.logging, and only when debug was enabled.
     */
    private void log(String logMessage) {
        if (isDebug()) {
            logger.log(Level.INFO, logMessage);
        }
    }
}
