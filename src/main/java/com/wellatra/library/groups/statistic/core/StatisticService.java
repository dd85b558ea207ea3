/*
 * Runs an Android service that uploads saved statistic records when a bound client sends a
 * Messenger message or a caller starts it with an Intent. doAllReport first sends the record
 * carried by the trigger on its own (startReport), then starts a retry pass that re-sends earlier
 * failures. The pass sends one request per record or one request for all of them, depending on an
 * SDK setting. Storage, permission checks, requests and listeners all go through the StatisticSDK
 * singleton. The service itself keeps only an in-memory failure cache, the keyCodes a batch pass
 * has in flight, and a flag that allows one retry pass at a time.
 */
package com.wellatra.library.groups.statistic.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.statistic.core.exceptions.StatisticException;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.reactivestreams.Publisher;

/**
 * Description:<br>
 * <p>
 * 统计服务，接收上报消息，立即上报最新数据并执行上报策略(逐条上报或批量上报) </p>
 */
public class StatisticService extends Service {
    /**
     * 获取请求返回结果列表的结构
     */
    static class StatisticResponse {
        //关键标识，和请求的集合对应
        List<String> keyCodeList;
        //请求参数集合
        List<Object> requestObjList;
        //响应结果
        WResult<String> wResult;
    }

    /**
     * Key whose presence, with any non-null value, marks a record map as an entry of
     * cacheSaveFailureList rather than a database row. The one-by-one pass reads it to decide
     * where a successfully sent record is deleted from.
     */
    private final String KEY_IS_SAVE_FAILURE = "isSaveFailureData";
    /**
     * 取值同步锁
     */
    private static final byte[] _readLock = new byte[0];
    /**
     * 启动上报功能的指令
     */
    public static final int WHAT_START_REPORT = 1;
    /**
     * Handed to binding clients by onBind. A message with what == WHAT_START_REPORT and a Bundle
     * holding a Parcelable under "saveResult" reaches doAllReport, the same entry point a start
     * Intent reaches.
     */
    private Messenger serviceMessenger;
    /**
     * 是否在上报策略的上报状态了
     */
    private volatile boolean isStrategyReporting = false;
    /**
     * 保存错误数据缓存队列
     */
    private List<Map<String, String>> cacheSaveFailureList;

    /**
     * 上传状态列表(记录当前正在上传的条目的keyCode)
     */
    private List<String> reportIngKeyCodeList;

    public StatisticService() {
        // Copy-on-write lists: iterators work on a snapshot, so subscribers can remove entries
        // while another thread iterates, without a ConcurrentModificationException. The failure
        // cache is merged ahead of the database's failed records at the start of each retry pass.
        cacheSaveFailureList = new CopyOnWriteArrayList<>();
        // Holds the keyCodes claimed by a batch pass. A keyCode stays here from the merge step
        // until its response arrives in onNext, and any row whose keyCode is already listed is
        // left out of a new batch.
        reportIngKeyCodeList = new CopyOnWriteArrayList<>();
        // A Handler built with the no-argument constructor binds to the looper of the constructing
        // thread. For a service the system creates, that is the main thread, so messages are
        // handled there and only the Rx pipelines move work off it.
        serviceMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_START_REPORT) {
                    Bundle data = msg.getData();
                    if (data != null) {
                        // The Bundle is unparcelled lazily. Without a class loader that knows
                        // SaveResult, reading the Parcelable from a cross-process message cannot
                        // resolve its class.
                        data.setClassLoader(SaveResult.class.getClassLoader());
                        // A missing "saveResult" entry gives null, and doAllReport then runs only
                        // the retry pass.
                        SaveResult saveResult = data.getParcelable("saveResult");
                        doAllReport(saveResult);
                    }
                }

            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding clients receive only the Messenger's binder, so they reach the service through
        // messages alone.
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds an empty notification on a channel whose id is derived from the package name;
     * IMPORTANCE_NONE keeps the channel from showing or alerting. NotificationChannel and this
     * Notification.Builder constructor need API level 26.
     */
    private Notification getNotification() {
        String channelId = getPackageName() + ".library.groups.statistic.notification.channel";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "statisticServiceChannel",
                NotificationManager.IMPORTANCE_NONE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return new Notification.Builder(this, channelId).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command runs at least the retry pass, with or without an extra.
        // START_NOT_STICKY means the system does not restart the service after killing it unless
        // new start intents are pending.
        doAllReportIntent(intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * 立即上报Intent方式
     *
     * @param intent
     */
    private void doAllReportIntent(Intent intent) {
        // Unlike the Messenger path, which reads a Parcelable, this path reads the same
        // "saveResult" key as a Serializable extra. A null intent, or any failure while reading
        // such as an extra of another type, leaves saveResult null, so only the retry pass runs.
        SaveResult saveResult = null;
        try {
            if (intent != null) {
                saveResult = (SaveResult) intent.getSerializableExtra("saveResult");
            }
        } catch (Throwable e) {
        }
        doAllReport(saveResult);
    }

    /**
     * 立即上报各种方式
     *
     * @param saveResult
     */
    private void doAllReport(SaveResult saveResult) {
        // Until the SDK reports it is initialized, the whole call returns without sending
        // anything, including the retry pass, and nothing is queued for later.
        if (!StatisticSDK.getInstance().isInited()) {
            return;
        }
        //最新保存的数据立即上报
        if (saveResult != null) {
            // The fresh record goes out on its own pipeline before the retry pass starts.
            // startReport does not claim its keyCode in reportIngKeyCodeList.
            startReport(saveResult);
        }
        //上报策略
        startStrategyReport();
    }

    /**
     * 立即上报
     */
    private void startReport(SaveResult saveResult) {
        if (saveResult == null) {
            return;
        }
        // Single-item pipeline. The permission check can end it with no emission, the flatMap
        // turns the record into exactly one StatisticResponse (success or failure), and the
        // subscriber applies that outcome to storage and listeners.
        Flowable.just(saveResult)
                .takeWhile(new Predicate<SaveResult>() {
                    @Override
                    public boolean test(SaveResult saveResult) throws Exception {
                        try {
                            //检测是否允许上报
                            boolean isReport = StatisticSDK.getInstance().isReport();
                            log("StatisticService  检测上报策略(直接上报) ======> " + (isReport ? "允许上报" : "不允许上报"));
                            // When reporting is allowed, the record is marked as being reported.
                            // When it is not, the record counts as a failed attempt, and takeWhile
                            // returning false completes the stream with nothing sent.
                            if (isReport) {
                                StatisticSDK.getInstance().updateReporting(saveResult.getKeyCode());
                            } else {
                                StatisticSDK.getInstance().updateReportError(saveResult.getKeyCode());
                            }
                            return isReport;
                        } catch (Exception e) {
                            // Wrapping carries the keyCode to onError, which updates that record's
                            // error count; an exception escaping unwrapped would only be logged.
                            throw new StatisticException(e, saveResult.getKeyCode());
                        }
                    }
                })
                .flatMap(new Function<SaveResult, Publisher<StatisticResponse>>() {
                    @Override
                    public Publisher<StatisticResponse> apply(SaveResult saveResult) throws Exception {
                        try {
                            log("StatisticService  直接上报的数据 =====> " + saveResult.getParamJson());
                            //组成暂时的关键标识列表
                            final List<String> keyCodeList = new ArrayList<>();
                            keyCodeList.add(saveResult.getKeyCode());
                            //组成暂时的请求列表
                            final List<Object> requestObjList = new ArrayList<>();
                            Object reportObj = null;
                            try {
                                // A param string that fails to parse is still sent, as an empty
                                // map, so the request list keeps one entry per keyCode.
                                reportObj = WJSON.parseObject(saveResult.getParamJson(), HashMap.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                reportObj = new HashMap<String, String>();
                            }
                            requestObjList.add(reportObj);
                            // Of the two subscribeOn calls, the one nearest the source (IO)
                            // decides where the request subscribes. Results are observed on a new
                            // thread, then the outer observeOn moves them to the SDK scheduler.
                            return StatisticSDK.getInstance().request(requestObjList)
                                    .subscribeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(Schedulers.newThread())
                                    .flatMap(new Function<WResult<String>, Publisher<StatisticResponse>>() {
                                        @Override
                                        public Publisher<StatisticResponse> apply(WResult<String> stringWResult) throws Exception {
                                            final StatisticResponse statisticResponse = new StatisticResponse();
                                            statisticResponse.keyCodeList = keyCodeList;
                                            statisticResponse.requestObjList = requestObjList;
                                            statisticResponse.wResult = stringWResult;
                                            return Flowable.just(statisticResponse);
                                        }
                                    })
                                    .onErrorReturn(new Function<Throwable, StatisticResponse>() {
                                        // Request errors become a failure response carrying the
                                        // same key and request lists. onNext therefore handles
                                        // them like a failed response, and onError sees only
                                        // exceptions raised by this pipeline's own steps.
                                        @Override
                                        public StatisticResponse apply(Throwable throwable) throws Exception {
                                            final StatisticResponse statisticResponse = new StatisticResponse();
                                            statisticResponse.keyCodeList = keyCodeList;
                                            statisticResponse.requestObjList = requestObjList;
                                            statisticResponse.wResult = WResult.error(throwable);
                                            return statisticResponse;
                                        }
                                    });
                        } catch (Exception e) {
                            throw new StatisticException(e, saveResult.getKeyCode());
                        }
                    }
                })
                .subscribeOn(StatisticSDK.getInstance().getSchedulers())
                .observeOn(StatisticSDK.getInstance().getSchedulers())
                .doFinally(new Action() {//无论是成功、失败还是取消都会调用

                    @Override
                    public void run() throws Exception {
                        log("StatisticService  Action(直接上报) ==========> 上报结束");
                    }
                })
                .subscribe(new DisposableSubscriber<StatisticResponse>() {
                    @Override
                    public void onNext(StatisticResponse statisticResponse) {
                        // Success needs a non-null result, a non-null response and a true
                        // isSuccessful check; any missing piece is treated as failure.
                        if (statisticResponse.wResult == null || statisticResponse.wResult.response() == null || !statisticResponse.wResult.response().isSuccessful()) {
                            //失败
                            log("StatisticService  accept(直接上报)==========> 上报失败");
                            //上报失败，更新数据上报错误次数
                            if (statisticResponse.keyCodeList != null) {
                                for (String key : statisticResponse.keyCodeList) {
                                    // Each failed key gets its error count updated; the listener
                                    // then receives the original request objects and the failed
                                    // result.
                                    StatisticSDK.getInstance().updateReportError(key);
                                }
                            }
                            StatisticSDK.getInstance().notifyReportResultListener(statisticResponse.requestObjList, statisticResponse.wResult, false);
                        } else {
                            //成功
                            //把数据从DB中删除
                            if (statisticResponse.keyCodeList != null) {
                                for (String keyCode : statisticResponse.keyCodeList) {
                                    // Success deletes each sent record by keyCode before the
                                    // listener is told, so the notification follows the deletion.
                                    StatisticSDK.getInstance().remove(keyCode);
                                }
                            }
                            StatisticSDK.getInstance().notifyReportResultListener(statisticResponse.requestObjList, statisticResponse.wResult, true);
                            log("StatisticService  accept(直接上报)==========> 上报成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only a wrapped exception tells which record failed; any other throwable
                        // is logged without updating a count.
                        if (throwable instanceof StatisticException) {
                            String keyCode = ((StatisticException) throwable).getKeyCode();
                            //更新数据上报错误次数
                            StatisticSDK.getInstance().updateReportError(keyCode);
                        }
                        log("StatisticService  throwable(直接上报)==========> 上报错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上报策略(逐条上报 或者 批量上报)
     */
    private void startStrategyReport() {
        // The SDK setting picks the retry mode for this pass: one request per record, or one
        // request for every pending record.
        if (StatisticSDK.getInstance().isSingleReport()) {
            //逐条上报
            startStrategyOneReport();
        } else {
            //批量上报
            startStrategyBatchReport();
        }
    }

    /**
     * 上报策略(批量)
     */
    private void startStrategyBatchReport() {
        // A pass already running makes this call a no-op. The flag is set before subscribing and
        // cleared only in doFinally, after completion, error or cancellation.
        if (isStrategyReporting) {
            return;
        }
        isStrategyReporting = true;
        // The cache list itself is the single item. takeWhile either passes it on or, when
        // reporting is not allowed, ends the pass without touching storage.
        Flowable.just(cacheSaveFailureList)
                .takeWhile(new Predicate<List<Map<String, String>>>() {
                    @Override
                    public boolean test(List<Map<String, String>> maps) throws Exception {
                        //检测是否允许上报
                        boolean isReport = StatisticSDK.getInstance().isReport();
                        log("StatisticService  检测上报策略(上报错误补偿机制) ======> " + (isReport ? "允许上报" : "不允许上报"));
                        return isReport;
                    }
                })
                .flatMap(new Function<List<Map<String, String>>, Publisher<Map<String, String>>>() {
                    @Override
                    public Publisher<Map<String, String>> apply(List<Map<String, String>> maps) throws Exception {
                        // The static lock makes the merge-and-claim step atomic across threads and
                        // across service instances, so two passes cannot both claim the same
                        // keyCode.
                        synchronized (_readLock) {
                            //错误还原的补偿的数据
                            List<Map<String, String>> errorReportList = StatisticSDK.getInstance().getAllReportError();
                            //上报错误自己的缓存合并到错误数据的前面
                            errorReportList.addAll(0, maps);
                            if (!errorReportList.isEmpty()) {
                                //剔除已经在上传的数据
                                List<Map<String, String>> removeList = new ArrayList<>();
                                // Cached failures come first, then database failures. A keyCode
                                // already listed, from an earlier pass or an earlier row of this
                                // list, marks the row for removal; otherwise the keyCode is
                                // claimed. Example: cache [C], database [A, B], in flight {B}
                                // gives C and A claimed, B marked, rows sent [C, A]. Rows with an
                                // empty keyCode are kept but never claimed.
                                for (Map<String, String> reportData : errorReportList) {
                                    String keyCode = reportData.get("keyCode");
                                    if (!TextUtils.isEmpty(keyCode)) {
                                        if (reportIngKeyCodeList.contains(keyCode)) {
                                            //此条数据已经在上传，抛弃上传
                                            removeList.add(reportData);
                                        } else {
                                            //把这个关键字加入上传状态列表
                                            reportIngKeyCodeList.add(keyCode);
                                        }
                                    }
                                }
                                errorReportList.removeAll(removeList);
                            }
                            log("StatisticService  上报错误需要重新上报的数据数量(上报错误补偿机制) ==========> " + errorReportList.size());
                            // Rows are emitted one by one so the next steps can filter and parse
                            // each row. toArray into a HashMap array needs every row to be a
                            // HashMap at runtime.
                            return Flowable.fromArray(errorReportList.toArray(new HashMap[errorReportList.size()]));
                        }
                    }
                })
                .filter(new Predicate<Map<String, String>>() {
                    @Override
                    public boolean test(Map<String, String> stringStringMap) throws Exception {
                        // Rows with a null or empty param string are not sent.
                        String paramJson = stringStringMap.get("param");
                        return !TextUtils.isEmpty(paramJson);
                    }
                })
                .flatMap(new Function<Map<String, String>, Publisher<Map<String, Object>>>() {
                    @Override
                    public Publisher<Map<String, Object>> apply(Map<String, String> stringStringMap) throws Exception {
                        String paramJson = stringStringMap.get("param");
                        Object reportObj = null;
                        try {
                            reportObj = WJSON.parseObject(paramJson, HashMap.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportObj = new HashMap<String, String>();
                        }
                        // paramObj is put first, so a row that already holds a "paramObj" key
                        // overwrites it in putAll. Example: {keyCode=k1, param={"a":1}} becomes
                        // {paramObj={a=1}, keyCode=k1, param={"a":1}}.
                        Map<String, Object> newMap = new HashMap<>();
                        newMap.put("paramObj", reportObj);
                        newMap.putAll(stringStringMap);
                        return Flowable.just(newMap);
                    }
                })
                .buffer(Integer.MAX_VALUE)
                .flatMap(new Function<List<Map<String, Object>>, Publisher<StatisticResponse>>() {
                    // buffer(Integer.MAX_VALUE) never fills, so it emits once, when upstream
                    // completes, with every parsed row. That single list becomes one request.
                    @Override
                    public Publisher<StatisticResponse> apply(List<Map<String, Object>> mapObjectList) throws Exception {
                        //组成暂时的关键标识列表
                        final List<String> keyCodeList = new ArrayList<>();
                        //组成暂时的请求列表
                        final List<Object> requestObjList = new ArrayList<>();
                        for (Map<String, Object> map : mapObjectList) {
                            // keyCodeList and requestObjList stay index-aligned. String.valueOf
                            // turns a missing keyCode into the text "null".
                            keyCodeList.add(String.valueOf(map.get("keyCode")));
                            requestObjList.add(map.get("paramObj"));
                        }
                        // All three scheduler calls use IO; only the subscribeOn nearest the
                        // source takes effect.
                        final Flowable<WResult<String>> reportFlowable = StatisticSDK.getInstance().request(requestObjList)
                                .subscribeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io());
                        return reportFlowable
                                .flatMap(new Function<WResult<String>, Publisher<StatisticResponse>>() {
                                    @Override
                                    public Publisher<StatisticResponse> apply(WResult<String> stringWResult) throws Exception {
                                        StatisticResponse statisticResponse = new StatisticResponse();
                                        statisticResponse.keyCodeList = keyCodeList;
                                        statisticResponse.requestObjList = requestObjList;
                                        statisticResponse.wResult = stringWResult;
                                        return Flowable.just(statisticResponse);
                                    }
                                })
                                .onErrorReturn(new Function<Throwable, StatisticResponse>() {
                                    // As in startReport, request errors become a failure response,
                                    // so the batch keys still reach onNext and are released.
                                    @Override
                                    public StatisticResponse apply(Throwable throwable) throws Exception {
                                        StatisticResponse statisticResponse = new StatisticResponse();
                                        statisticResponse.keyCodeList = keyCodeList;
                                        statisticResponse.requestObjList = requestObjList;
                                        statisticResponse.wResult = WResult.error(throwable);
                                        return statisticResponse;
                                    }
                                });
                    }
                })
                .onBackpressureDrop()
                .subscribeOn(StatisticSDK.getInstance().getSchedulers())
                .observeOn(StatisticSDK.getInstance().getSchedulers())
                .doFinally(new Action() {//无论是成功、失败还是取消都会调用

                    @Override
                    public void run() throws Exception {
                        log("StatisticService  Action(上报错误补偿机制) ==========> 上报结束");
                        // Clearing the flag here lets the next trigger start a new pass, even when
                        // this one ended in error.
                        isStrategyReporting = false;
                    }
                })
                .subscribe(new DisposableSubscriber<StatisticResponse>() {
                    @Override
                    public void onNext(StatisticResponse statisticResponse) {
                        //删除上报状态表中的数据
                        if (statisticResponse.keyCodeList != null) {
                            // Keys are released before the outcome is checked, so a failed batch
                            // can be claimed again by the next pass.
                            reportIngKeyCodeList.removeAll(statisticResponse.keyCodeList);
                        }
                        // In batch mode a failure only notifies listeners. Unlike startReport, no
                        // error count is updated and no record is removed.
                        if (statisticResponse.wResult == null || statisticResponse.wResult.response() == null || !statisticResponse.wResult.response().isSuccessful()) {
                            //失败
                            StatisticSDK.getInstance().notifyReportResultListener(statisticResponse.requestObjList, statisticResponse.wResult, false);
                            log("StatisticService  accept(上报错误补偿机制)==========> 上报失败");
                        } else {
                            //成功
                            //把数据从上报错误缓存中删除
                            if (statisticResponse.keyCodeList != null) {
                                // Success first drops every cached failure whose keyCode was in
                                // the batch. It then deletes each batch key from the database,
                                // whether the row came from the cache or the database.
                                List<Map<String, String>> removeErrorDataList = new ArrayList<>();
                                for (Map<String, String> cacheSaveFailureData : cacheSaveFailureList) {
                                    String keyCode = cacheSaveFailureData.get("keyCode");
                                    if (statisticResponse.keyCodeList.contains(keyCode)) {
                                        //已经上传成功的上报错误数据
                                        removeErrorDataList.add(cacheSaveFailureData);
                                    }
                                }
                                cacheSaveFailureList.removeAll(removeErrorDataList);
                                //把数据从DB中删除
                                for (String keyCode : statisticResponse.keyCodeList) {
                                    StatisticSDK.getInstance().remove(keyCode);
                                }
                            }
                            StatisticSDK.getInstance().notifyReportResultListener(statisticResponse.requestObjList, statisticResponse.wResult, true);
                            log("StatisticService  accept(上报错误补偿机制)==========> 上报成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        log("StatisticService  throwable(上报错误补偿机制)==========> 上报错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上报策略(一条条上报)
     */
    private void startStrategyOneReport() {
        // Same single-pass guard as the batch mode. This mode neither takes _readLock nor claims
        // keyCodes in reportIngKeyCodeList.
        if (isStrategyReporting) {
            return;
        }
        isStrategyReporting = true;
        Flowable.just(cacheSaveFailureList)
                .takeWhile(new Predicate<List<Map<String, String>>>() {
                    @Override
                    public boolean test(List<Map<String, String>> maps) throws Exception {
                        //检测是否允许上报
                        boolean isReport = StatisticSDK.getInstance().isReport();
                        log("StatisticService  检测上报策略(上报错误补偿机制) ======> " + (isReport ? "允许上报" : "不允许上报"));
                        return isReport;
                    }
                })
                .flatMap(new Function<List<Map<String, String>>, Publisher<Map<String, String>>>() {
                    // Same merge as the batch mode, cached failures first, but rows already in
                    // flight are not removed.
                    @Override
                    public Publisher<Map<String, String>> apply(List<Map<String, String>> maps) throws Exception {
                        //错误还原的补偿的数据
                        List<Map<String, String>> errorReportList = StatisticSDK.getInstance().getAllReportError();
                        //上报错误自己的缓存合并到错误数据的前面
                        errorReportList.addAll(0, maps);
                        log("StatisticService  上报错误需要重新上报的数据数量(上报错误补偿机制) ==========> " + errorReportList.size());
                        return Flowable.fromArray(errorReportList.toArray(new HashMap[errorReportList.size()]));
                    }
                })
                .filter(new Predicate<Map<String, String>>() {
                    @Override
                    public boolean test(Map<String, String> stringStringMap) throws Exception {
                        String paramJson = stringStringMap.get("param");
                        return !TextUtils.isEmpty(paramJson);
                    }
                })
                .flatMap(new Function<Map<String, String>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Map<String, String> stringStringMap) throws Exception {
                        String paramJson = stringStringMap.get("param");
                        Object reportObj = null;
                        try {
                            reportObj = WJSON.parseObject(paramJson, HashMap.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A row whose param fails to parse sends nothing. The marker string
                            // goes straight to the subscriber, which only logs it, and the row is
                            // neither deleted nor counted.
                            return Flowable.just("解析异常");
                        }
                        // Here request takes a single parsed object rather than a list, so every
                        // row is its own request.
                        final Flowable<WResult<String>> reportFlowable = StatisticSDK.getInstance().request(reportObj)
                                .subscribeOn(Schedulers.io());
                        // zip pairs the row with its single result, so the success branch knows
                        // which keyCode was sent. With no onErrorReturn, a failed request ends the
                        // whole pass through flatMap, cancels requests still running for other
                        // rows, and reaches the throwable consumer.
                        return Flowable.zip(
                                Flowable.just(stringStringMap).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()),
                                reportFlowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()),
                                new BiFunction<Map<String, String>, WResult<String>, Object>() {
                                    @Override
                                    public Object apply(Map<String, String> stringStringMap, WResult<String> result) throws Exception {
                                        if (result != null && result.response() != null && result.response().isSuccessful()) {
                                            //成功
                                            String currentKeyCode = stringStringMap.get("keyCode");
                                            // A row carrying the KEY_IS_SAVE_FAILURE key is
                                            // removed from the in-memory cache only; any other row
                                            // is deleted from the database only.
                                            boolean isErrorData = stringStringMap.get(KEY_IS_SAVE_FAILURE) != null;
                                            //把数据从上报错误缓存中删除
                                            if (isErrorData) {
                                                // The first cached map holding the keyCode as any of
                                                // its values is removed, so a match on a field other
                                                // than keyCode also counts. Removing inside the loop
                                                // works because the copy-on-write list iterates a
                                                // snapshot; break stops after one removal.
                                                for (Map<String, String> map : cacheSaveFailureList) {
                                                    if (map.containsValue(currentKeyCode)) {
                                                        cacheSaveFailureList.remove(map);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                //把数据从DB中删除
                                                StatisticSDK.getInstance().remove(currentKeyCode);
                                            }
                                            return "上报成功(上报错误补偿机制)";
                                        } else {
                                            // A failed response leaves the row where it is and
                                            // updates no error count; only this string reaches the
                                            // log.
                                            return "上报失败(上报错误补偿机制)";
                                        }
                                    }
                                }
                        );
                    }
                })
                .subscribeOn(StatisticSDK.getInstance().getSchedulers())
                .observeOn(StatisticSDK.getInstance().getSchedulers())
                .doFinally(new Action() {//无论是成功、失败还是取消都会调用

                    @Override
                    public void run() throws Exception {
                        log("StatisticService  Action(上报错误补偿机制) ==========> 上报结束");
                        // Cleared on every end of the pass, so the next trigger can start again.
                        isStrategyReporting = false;
                    }
                })
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object result) throws Exception {
                                // Each emission is a status string from the zip or from the parse
                                // fallback; this consumer only logs it.
                                log("StatisticService  accept(上报错误补偿机制)==========> " + result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                log("StatisticService  throwable(上报错误补偿机制)==========> 上报错误");
                            }
                        }
                );
    }


    private void log(String msg) {
        // Every message from this service goes through the SDK's log method.
        StatisticSDK.getInstance().log(msg);
    }

    @Override
    public void onDestroy() {
        // Only delegates to super. Pipelines started by this service are not tracked here, so
        // destroying the service does not dispose them.
        super.onDestroy();
    }
}
