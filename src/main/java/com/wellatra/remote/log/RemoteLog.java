/*
 * Public entry point of the remote log library, a singleton configured through chained setters.
 * The app sets the app key, environment and debug flag, then calls init with its Application; init
 * registers AppFrontBackHelper so the config is refreshed whenever the app comes to the
 * foreground. The logI, logV, logD, logW and logE families send a tag and text, or a Map turned
 * into JSON, to Receiver at the matching level. Other members expose stored settings to
 * ConfigChecker and Uploader, pass common parameters to HttpClientProxy, and add the network
 * logging interceptor to a caller's OkHttp builder.
 */
package com.wellatra.remote.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.wellatra.remote.log.interceptor.LoggingInterceptor;
import com.wellatra.remote.log.utils.JsonUtil;
import com.wellatra.wmnetwork.HttpClientProxy;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 上传日志类
 */

public final class RemoteLog {
    public static final String INTENT_EXEPTION_INFO = "intent_exeption_info";

    /**
     * The single shared instance; the chained setters return it.
     */
    private static volatile RemoteLog mSingleton;
    private String appKey;
    private Context mContext;
    private int env;
    private boolean isDebug;

    private RemoteLog() {

    }

    /**
     * Guards init so that a second call does nothing.
     */
    private boolean sInstalled = false;

    public static RemoteLog getInstance() {
        return getInstance(null);
    }

    public static RemoteLog getInstance(Context context) {
        if (mSingleton == null) {
            synchronized (RemoteLog.class) {
                if (mSingleton == null) {
                    mSingleton = new RemoteLog();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 绑定正式环境
     */
    public RemoteLog bindEnvRelease() {
        // ConfigChecker reads env only when it first sets up the network client, so a bind method
        // must be called before any config fetch; without one, env stays 0, the release
        // environment.
        mSingleton.env = Constants.Env.RELEASE;
        return mSingleton;
    }

    /**
     * 绑定测试环境
     * QA
     */
    public RemoteLog bindEnvQa() {
        mSingleton.env = Constants.Env.QA;
        return mSingleton;
    }

    /**
     * 绑定开发环境
     * DEV
     */
    public RemoteLog bindEnvDev() {
        mSingleton.env = Constants.Env.DEV;
        return mSingleton;
    }

    public int getEnv() {
        return env;
    }


    /**
     * 返回application的context
     */
    public Context getContext() {
        return mContext;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 是否开启debug
     */
    public boolean isDebug() {
        return isDebug;
    }


    /**
     * Read once, together with the context, when the network client is set up.
     */
    public RemoteLog setDebug(boolean debug) {
        isDebug = debug;
        return mSingleton;
    }

    /**
     * 设置appkey
     */
    public RemoteLog setAppKey(String appKey) {
        this.appKey = appKey;
        return mSingleton;
    }

    /**
     * Must be called after setAppKey, because an empty or null key makes this throw; the
     * Application is kept as the context handed to the network client.
     */
    public void init(Application application) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        mContext = application;
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appKey is not null");
        }
        // 应用回到前台时刷新配置
        new AppFrontBackHelper().register(application, new AppFrontBackHelper.OnAppFrontListener() {
            @Override
            public void onFront() {
                // The first activity start after registration counts as a move to the foreground,
                // so this also triggers the first config fetch.
                ConfigChecker.getInstance().checkConfig();
            }
        });

    }

    /**
     * 添加通用参数
     */
    public RemoteLog addCommonParam(String key, Object value) {
        // Delegates to the shared HttpClientProxy, the same client used for config fetches and
        // uploads, and returns the singleton for chaining.
        HttpClientProxy.getInstance()
                .addCommonParams(key, value);
        return mSingleton;
    }

    /**
     * 移出通用参数
     */
    public void removeCommonParam(String key) {
        HttpClientProxy.getInstance()
                .removeCommonParams(key);
    }


    /**
     * info类型
     */
    public void logI(String content) {

        // An empty tag is used when none is given; the other single-argument text overloads do the
        // same.
        logI("", content);
    }

    /**
     * info类型
     */
    public void logI(String tag, String content) {
        Receiver.getInstance().add(Constants.LogLevel.INFO, tag, content);
    }

    /**
     * verbose
     */
    public void logV(String content) {

        logV("", content);
    }

    /**
     * verbose
     */
    public void logV(String tag, String content) {

        Receiver.getInstance().add(Constants.LogLevel.VERBOSE, tag, content);
    }

    /**
     * debug
     */
    public void logD(String content) {

        logD("", content);
    }

    /**
     * debug
     */
    public void logD(String tag, String content) {
        Receiver.getInstance().add(Constants.LogLevel.DEBUG, tag, content);
    }

    /**
     * warn
     */
    public void logW(String content) {
        logW("", content);
    }


    /**
     * warn
     */
    public void logW(String tag, String content) {

        Receiver.getInstance().add(Constants.LogLevel.WARN, tag, content);
    }

    /**
     * error
     */
    public void logE(String content) {
        logE("", content);
    }

    /**
     * error
     */
    public void logE(String tag, String content) {
        Receiver.getInstance().add(Constants.LogLevel.ERROR, tag, content);
    }


    /**
     * info类型
     */
    public void logI(Map content) {

        // The Map overloads serialize the map to JSON with JsonUtil and log the string at the same
        // level as their text counterparts.
        Receiver.getInstance().add(Constants.LogLevel.INFO, "", JsonUtil.toJson(content));
    }

    /**
     * info类型
     */
    public void logI(String tag, Map content) {
        Receiver.getInstance().add(Constants.LogLevel.INFO, tag, JsonUtil.toJson(content));
    }

    /**
     * verbose
     */
    public void logV(Map content) {

        logV("", JsonUtil.toJson(content));
    }

    /**
     * verbose
     */
    public void logV(String tag, Map content) {

        Receiver.getInstance().add(Constants.LogLevel.VERBOSE, tag, JsonUtil.toJson(content));
    }

    /**
     * debug
     */
    public void logD(Map content) {

        logD("", JsonUtil.toJson(content));
    }

    /**
     * debug
     */
    public void logD(String tag, Map content) {
        Receiver.getInstance().add(Constants.LogLevel.DEBUG, tag, JsonUtil.toJson(content));
    }

    /**
     * warn
     */
    public void logW(Map content) {
        logW("", JsonUtil.toJson(content));
    }


    /**
     * warn
     */
    public void logW(String tag, Map content) {

        Receiver.getInstance().add(Constants.LogLevel.WARN, tag, JsonUtil.toJson(content));
    }

    /**
     * error
     */
    public void logE(Map content) {
        logE("", JsonUtil.toJson(content));
    }

    /**
     * error
     */
    public void logE(String tag, Map content) {
        Receiver.getInstance().add(Constants.LogLevel.ERROR, tag, JsonUtil.toJson(content));
    }

    /**
     * 绑定网络日志
     */
    public void bindNetLog(OkHttpClient.Builder builder) {
        // Adds the library's LoggingInterceptor to the caller's builder, so it applies to clients
        // built from that builder afterwards.
        builder.addInterceptor(new LoggingInterceptor());
    }

    /**
     * Starts a config fetch now; the callback only reports success or failure, and the new config
     * is then available from ConfigChecker.
     */
    public void refreshConfig(ConfigChecker.OnRefreshConfigCallback onRefreshConfigCallback) {
        ConfigChecker.getInstance().checkConfig(onRefreshConfigCallback);
    }

    public void refreshConfig() {
        ConfigChecker.getInstance().checkConfig();
    }

}
