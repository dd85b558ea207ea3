/*
 * Serves as the process-wide entry point for event statistics, held in a single instance behind an
 * enum. init stores the configuration and creates a report client only when running in the
 * package's ":statistic" process. It also registers a network callback, starts a session timer
 * that rotates the session id every minute, and starts the Sensors Analytics SDK. statistic()
 * merges common fields, inner params and the last screen URL into the caller's map, then may
 * convert and URL-encode it. It turns the result into JSON, saves it to the configured cache on a
 * worker pool, and hands the SaveResult to StatisticService through a Messenger. Results produced
 * before the service connects wait in a list that onServiceConnected flushes under the SDK's
 * monitor.
 */
package com.wellatra.library.groups.statistic.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

/**
 * SDK的门面类
 *
 */
public final class StatisticSDK {

    /**
     * The JVM builds INSTANCE, and so the one StatisticSDK, once, on first use of getInstance.
     */
    private enum Singleton {
        INSTANCE;
        private StatisticSDK singleton = new StatisticSDK();

        public StatisticSDK getInstance() {
            return singleton;
        }
    }
    private final Logger logger = Logger.getLogger(StatisticSDK.class.getSimpleName());
    /**
     * Holds save results waiting for the Messenger. bindService adds to it while serviceMessenger
     * is null, and onServiceConnected drains it; both do so while holding this object's monitor.
     */
    private List<SaveResult> cacheDataServiceConnList = new ArrayList<>();
    /**
     * Stays null outside the statistic process, and then request() returns an empty Flowable.
     */
    private StatisticClient statisticClient;
    private StatisticConfiguration configuration;
    private InnerParam innerParam;
    private ServiceConnection serviceConnection;
    private Messenger serviceMessenger;
    /**
     * Holds the current session id, replaced by sessionStart and, on the Timer thread, by the
     * timer tasks; volatile so other threads see the newest value.
     */
    static volatile String session;
    static volatile String netWorkType = "";
    /**
     * Shared by sessionStart and NewOpenTask, which reads this field at run time to schedule the
     * repeating task.
     */
    private static Timer timer;
    private Scheduler scheduler;
    private final static Map<Activity, String> activityMap = new HashMap<>(64);

    /**
     * Built on the first call over a fixed pool of 15 threads and reused by every later call.
     */
    Scheduler getSchedulers() {
        if (scheduler == null) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(15));
        }
        return scheduler;
    }

    private StatisticSDK() {
    }

    /**
     * 初始化
     * @param configuration 入参
     */
    public synchronized void init(StatisticConfiguration configuration) {
        // Passes no InnerParam, so an innerParam stored earlier is kept rather than cleared.
        init(configuration, (InnerParam) null);
    }

    /**
     * 初始化
     */
    public synchronized void init(StatisticConfiguration configuration, InnerParam param) {
        // Fails fast because nearly every later method reads configuration fields such as context,
        // url or cache.
        if (configuration == null) {
            throw new IllegalArgumentException("StatisticSDK configuration can not be initialized with null");
        }
        this.configuration = configuration;
        //只有在统计进程中才创建上报客户端
        if (isInStatisticProcess()) {
            statisticClient = new StatisticClient(configuration);
        }
        // Runs on every init call, so each call registers one more network callback.
        registerConnectivityManager();
        if (param != null) {
            param(param);
        }
        // Each init begins a new session id and restarts the rotation timer.
        sessionStart();
        initSA();
    }

    private void initSA() {
        SAConfigOptions saConfigOptions = new SAConfigOptions(configuration.url);
        // 开启全埋点及可视化全埋点
        saConfigOptions.setAutoTrackEventType(15)
                .enableVisualizedAutoTrack(true).enableLog(true);
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(configuration.context, saConfigOptions);
    }

    /**
     * A cancelled Timer cannot take new tasks, so it is replaced rather than reused. Must run
     * after configuration is set, since it reads the context through the singleton.
     */
    private static synchronized void sessionStart() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }

        session = UUID.randomUUID().toString();

        SPUtil spUtil = SPUtil.getInstance(StatisticSDK.getInstance().getConfiguration().context);
        // With is_newly_open == 1, NewOpenTask fires once at 60 s, clears the flag and starts
        // NormalTask, giving new ids at 60, 120, 180 s and so on. Otherwise NormalTask alone gives
        // new ids at 60, 120 s and so on.
        if (spUtil.getInt("is_newly_open") == 1) {
            timer.schedule(new NewOpenTask(spUtil), 60 * 1000);
        } else {
            timer.schedule(new NormalTask(), 60 * 1000, 60 * 1000);
        }
    }

    /**
     * Runs once after the first minute of a newly opened app, then hands over to the repeating
     * task.
     */
    static class NewOpenTask extends java.util.TimerTask {
        private SPUtil sp;

        public NewOpenTask(SPUtil sp) {
            this.sp = sp;
        }

        @Override
        public void run() {
            session = UUID.randomUUID().toString();
            sp.store("is_newly_open", 0);
            // Schedules on whatever Timer the static field holds when this runs.
            timer.schedule(new NormalTask(), 60 * 1000, 60 * 1000);
        }
    }

    /**
     * Repeating task whose only effect is to swap the session id.
     */
    static class NormalTask extends java.util.TimerTask {

        @Override
        public void run() {
            session = UUID.randomUUID().toString();
        }

    }

    /**
     * Registers a callback for a default NetworkRequest only on API 21 and up; older devices get
     * no callback.
     */
    private void registerConnectivityManager() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) configuration.context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest request = new NetworkRequest.Builder().build();
            mConnectivityManager.registerNetworkCallback(request, new NetWorkCallback(mConnectivityManager));
        }
    }

    /**
     * Replaces the stored InnerParam as a whole; nothing is merged with the previous value.
     */
    private synchronized void param(InnerParam param) {
        this.innerParam = param;
    }

    /**
     * 更新入参
     */
    public synchronized void updateParam(InnerParam.Builder builder) {
        param(builder.build());
    }

    /**
     * Passes null, so when already connected a message with a null saveResult is sent. When not
     * connected, null is queued and sent once the service connects.
     */
    public void onResume() {
        bindService(null);
    }

    /**
     * An unknown process name counts as the statistic process, so a failed lookup still creates
     * the client. Example: package "com.example.app" gives "com.example.app:statistic", matched
     * ignoring case.
     */
    private boolean isInStatisticProcess() {
        String currentProcessName = getProcessName();
        if (currentProcessName == null) {
            return true;
        }
        String packageName = configuration.context.getPackageName();
        String statisticProcessName = packageName + ":statistic";
        if (currentProcessName.equalsIgnoreCase(statisticProcessName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the name of the running process whose pid equals this one, or null if the
     * ActivityManager, the list or a match is missing.
     */
    private String getProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) configuration.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
            if (runningAppList != null && runningAppList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
                    try {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public String getStatisticUrl() {
        return configuration != null ? configuration.url : null;
    }

    public boolean isInited() {
        return configuration != null;
    }

    /**
     * Returns "" for null or empty input, or when encoding throws. Otherwise it returns UTF-8 form
     * encoding, e.g. "a b&c" becomes "a+b%26c".
     */
    private String urlEncode(String value) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(value)) {
                result = URLEncoder.encode(value, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != null ? result : "";
    }

    /**
     * Only HashMap instances are touched, and in place: each value becomes String.valueOf(value),
     * URL-encoded, so null becomes "null" and 5 becomes "5". Putting existing keys does not change
     * the map's structure, so iterating keySet meanwhile is allowed.
     */
    private Object valueEncode(Object object) {
        if (configuration.isEncode && object instanceof HashMap) {
            HashMap map = ((HashMap) object);
            Set<String> keys = map.keySet();
            for (String key : keys) {
                map.put(key, urlEncode(String.valueOf(map.get(key))));
            }
            object = map;
        }
        return object;
    }

    public StatisticConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 获取初始化时设置内部参数
     */
    public InnerParam getInnerParam() {
        return innerParam;
    }

    /**
     * 标准-系统行为事件接口
     *
     * @param event 统计事件枚举
     * @return 返回StatisticManager对象
     */
    public StatisticManager autoTrack(StatisticEN event) {
        return new StatisticManager(StatisticET.AUTO_TRACK, event);
    }


    /**
     * 自定义事件接口
     */
    public StatisticManager custom(String event) {
        return new StatisticManager(StatisticET.CUSTOM, event);
    }


    public StatisticManager pageShow() {
        return autoTrack(StatisticEN.PAGE_SHOW);
    }

    /**
     * sdk 点击
     */
    public StatisticManager sdkTap() {
        return autoTrack(StatisticEN.SDK_TAP);
    }

    /**
     * 后台
     */
    public StatisticManager background() {
        return autoTrack(StatisticEN.BACKGROUND);
    }

    /**
     * 前台
     */
    public StatisticManager foreground() {
        return autoTrack(StatisticEN.FOREGROUNE);
    }

    public StatisticManager finishlaunching() {
        return autoTrack(StatisticEN.FINISH_LAUNCHING);
    }

    /**
     * Returns without work for a null node, and logs an error and returns before init.
     */
    public void statistic(final Object paramNode) {
        if (!isInited()) {
            Log.e("StatisticSDK", "StatisticSDK must be initialized");
            return;
        }
        if (paramNode == null) {
            return;
        }

        Flowable.just(paramNode)
                .flatMap(new Function<Object, Publisher<SaveResult>>() {
                    @Override
                    public Publisher<SaveResult> apply(Object o) throws Exception {
                        // Later putAll calls win: common fields, then InnerParam, then $url and
                        // pagename from the last screen URL, then the caller's map. So a caller's
                        // "pagename" replaces the screen URL. Non-map objects skip this merge.
                        if (o instanceof Map) {
                            HashMap<String, Object> resultMap = new HashMap<>(64);
                            Map<String, Object> map = (Map<String, Object>) o;
                            new StatisticManager().appendField(resultMap);
                            InnerParam param = StatisticSDK.getInstance().getInnerParam();
                            if (param != null) {
                                resultMap.putAll(param.map);
                            }
                            resultMap.put("$url", SensorsDataAPI.sharedInstance(configuration.context).getLastScreenUrl());
                            resultMap.put("pagename", SensorsDataAPI.sharedInstance(configuration.context).getLastScreenUrl());

                            resultMap.putAll(map);
                            o = resultMap;
                        }

                        // The converter gets the statistic URL and may replace the object
                        // entirely; it sees values before URL encoding.
                        if (configuration != null && configuration.statisticParamConverterInterceptor != null) {
                            o = configuration.statisticParamConverterInterceptor.convert(getStatisticUrl(), o);
                        }

                        // Throwing here sends control to the error consumer below, so nothing is
                        // saved or reported.
                        if (o == null) {
                            throw new RuntimeException("StatisticParamConverterInterceptor.convert must not return null");
                        }

                        o = valueEncode(o);
                        String paramJson = WJSON.toJSONString(o);
                        // The key is built from the final, encoded object and travels in the
                        // SaveResult so the service side can update or remove that cache entry.
                        String keyName = configuration.keyNameGenerator.generate(o);
                        boolean isStored = configuration.cache.save(keyName, paramJson);
                        SaveResult saveResult = new SaveResult();
                        saveResult.setKeyCode(keyName);
                        saveResult.setSuccess(isStored);
                        saveResult.setParamJson(paramJson);
                        return Flowable.just(saveResult);
                    }
                })
                .subscribeOn(getSchedulers())
                .subscribe(new Consumer<SaveResult>() {
                    @Override
                    public void accept(SaveResult saveResult) throws Exception {
                        //绑定服务并上报
                        bindService(saveResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end the pipeline silently unless isDebug is set.
                        if (configuration.isDebug && throwable != null) throwable.printStackTrace();
                    }
                });
    }

    /**
     * Saves the object's JSON with an extra "0" argument on the io scheduler, without the init
     * check, field merging, encoding or service binding; the SaveResult is discarded.
     */
    public void testStatistic2(final Object paramNode) {
        if (paramNode == null) {
            return;
        }
        Flowable.just(paramNode)
                .flatMap(new Function<Object, Publisher<SaveResult>>() {
                    @Override
                    public Publisher<SaveResult> apply(Object o) throws Exception {
                        String paramJson = WJSON.toJSONString(o);
                        String keyName = configuration.keyNameGenerator.generate(o);
                        boolean isStored = configuration.cache.save(keyName, paramJson, "0");
                        SaveResult saveResult = new SaveResult();
                        saveResult.setKeyCode(keyName);
                        saveResult.setSuccess(isStored);
                        saveResult.setParamJson(paramJson);
                        return Flowable.just(saveResult);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SaveResult>() {
                    @Override
                    public void accept(SaveResult saveResult) throws Exception {

                    }
                });
    }

    /**
     * 上报结果监听
     */
    final void notifyReportResultListener(Object statisticParamNode, WResult<String> result, boolean isNeedAutoRemoveNotification) {
        // Nothing is reported when the listener or the request node is null. A String request
        // passes through as is; anything else becomes JSON. The response text prefers
        // response().toString(), falls back to the error message, and otherwise stays null.
        if (configuration != null && configuration.reportListener != null) {
            if (statisticParamNode != null) {
                String requestParamJson = null;
                if (statisticParamNode instanceof String) {
                    requestParamJson = statisticParamNode.toString();
                } else {
                    requestParamJson = WJSON.toJSONString(statisticParamNode);
                }
                String responseJson = null;
                if (result != null) {
                    if (result.response() != null) {
                        responseJson = result.response().toString();
                    } else if (result.isError()) {
                        responseJson = result.error().getMessage();
                    }
                }
                configuration.reportListener.result(requestParamJson, responseJson, isNeedAutoRemoveNotification);
            }
        }
    }

    final Flowable<WResult<String>> request(Object requestParam) {
        if (statisticClient == null)
            return Flowable.empty();
        // POST sends an empty header map. GET is allowed only in single-report mode and casts the
        // param to Map; GET in batch mode reaches the throw below.
        if (StatisticMethod.POST.equals(configuration.method)) {
            HashMap<String, String> headers = new HashMap<>();
            return statisticClient.post(headers, configuration.url, requestParam);
        } else {
            if (isSingleReport()) {
                return statisticClient.get(configuration.url, (Map) requestParam);
            }
        }
        throw new RuntimeException("GET方式不支持批量上报");
    }

    final boolean isSingleReport() {
        return configuration.isSingleReport;
    }

    final boolean remove(String keyCode) {
        return configuration.cache.remove(keyCode);
    }

    final boolean clearCache() {
        return configuration.cache.clearCache();
    }

    final List<Map<String, String>> getAll() {
        return configuration.cache.getAll();
    }

    final List<Map<String, String>> getAllReportError() {
        return configuration.cache.getAllReportError();
    }

    final boolean updateReporting(String keyCode) {
        return configuration.cache.updateReporting(keyCode);
    }

    final boolean updateReportError(String keyCode) {
        return configuration.cache.updateReportError(keyCode);
    }

    final boolean isReport() {
        // Leaves the decision to the configured strategy, given the context and the current cached
        // count.
        return configuration.strategy.getStrategy().isReport(configuration.context, configuration.cache.getCount());
    }

    final boolean isAutoRemoveNotification() {
        return configuration.isAutoRemoveNotification;
    }

    final void log(String content) {
        if (configuration.isDebug) {
            logger.log(Level.INFO, content);
        }
    }

    private void startService(SaveResult saveResult) {
        if (isInited()) {
            Intent intent = new Intent(configuration.context, StatisticService.class);
            if (saveResult != null) {
                intent.putExtra("saveResult", (Serializable) saveResult);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //安卓8开始，启动前台服务
                configuration.context.startForegroundService(intent);
            } else {
                configuration.context.startService(intent);
            }
        }
    }

    private void startReport(SaveResult saveResult) {
        // If no Messenger is held, the result is dropped; bindService calls this only when one is
        // present.
        if (serviceMessenger != null) {
            try {
                //向服务发送Message
                Message message = Message.obtain();
                // The service receives what = 1 with the SaveResult as a Parcelable under
                // "saveResult"; send failures are swallowed and printed only in debug.
                message.what = 1;
                Bundle data = new Bundle();
                data.putParcelable("saveResult", saveResult);
                message.setData(data);
                serviceMessenger.send(message);
            } catch (Throwable e) {
                if (isInited() && configuration.isDebug) e.printStackTrace();
            }
        }
    }

    /**
     * 绑定服务
     *
     * @param saveResult 保存入库的数据结果
     */
    private synchronized void bindService(final SaveResult saveResult) {
        if (isInited()) {
            // Until the first connection arrives, each call queues its result and binds again with
            // a new ServiceConnection, replacing the field.
            if (serviceMessenger != null) {
                startReport(saveResult);
            } else {
                cacheDataServiceConnList.add(saveResult);
                //绑定服务
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // Locks the SDK because this callback can run on another thread than the
                        // pool threads that call bindService, and both use the queue and the
                        // messenger.
                        synchronized (StatisticSDK.this) {
                            serviceMessenger = new Messenger(service);
                            Iterator<SaveResult> iterator = cacheDataServiceConnList.iterator();
                            while (iterator.hasNext()) {
                                SaveResult saveResult = iterator.next();
                                startReport(saveResult);
                            }
                            // Cleared only after every queued result has been sent, still under
                            // the lock.
                            cacheDataServiceConnList.clear();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Dropping the messenger makes the next bindService queue and bind afresh.
                        unBindService();
                    }
                };
                Intent intent = new Intent(configuration.context, StatisticService.class);
                configuration.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * 解绑服务
     */
    private void unBindService() {
        // Unbind errors are ignored, and both fields are reset anyway, so a stale connection is
        // never reused.
        if (isInited()) {
            if (serviceConnection != null) {
                try {
                    configuration.context.unbindService(serviceConnection);
                } catch (Throwable e) {
                }
            }
            serviceConnection = null;
            serviceMessenger = null;
        }
    }

    public static StatisticSDK getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

}
