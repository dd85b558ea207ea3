/*
 * Drives calls through deputy numbers and through the cloud phone service. Deputy settings live in
 * the MultiNumber row for the current app id from YHSPUtils, and each successful callMultiNumber
 * inserts a CalendarInfo row. countCalls counts those rows by app id, deputy and start time, which
 * is how nextDeputy applies the daily and half-hour limits. The card comes from the automatic
 * switch mode: 2 or 4 picks index 1, anything else index 0. Database work here runs on the calling
 * thread; only the HTTP requests move to the io scheduler.
 */
package com.belvavio.apps.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.belvavio.apps.api.ApiError;
import com.belvavio.apps.api.ApiExceptionHandle;
import com.belvavio.apps.api.ApiInterface;
import com.belvavio.apps.api.ApiUtil;
import com.belvavio.apps.data.http.response.BaseEntity;
import com.belvavio.apps.db.observable.YHDataBase;
import com.belvavio.apps.db.table.CalendarInfo;
import com.belvavio.apps.db.table.MultiNumber;
import com.belvavio.apps.entity.ApiException;
import com.belvavio.apps.entity.CallInfo;
import com.belvavio.apps.entity.MultiCallSize;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 外呼 SDK: 工作小号(副号)配置与选号、自动切卡、云电话外呼。
 * 每次经工作小号的外呼记入 CalendarInfo, 用来计算各小号的频次上限。
 */
public class YHApiUtil {
    public static final YHApiUtil instance = new YHApiUtil();

    private static final String VERSION = "2.0.0";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which nextDeputy counts back from the current time.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    public static YHApiUtil getInstance() {
        return instance;
    }

    public static void init(Application application, boolean debug, ApiInterface.OnLogListener listener) {
        ApiUtil.init(application, debug, listener);
    }

    public String getVersion() {
        return VERSION;
    }

    /**
     * 从服务端同步拨打限制配置
     */
    public void configurationSynchronization() {
        // The response is only logged, success and failure alike; nothing is stored or returned.
        ApiUtil.httpDataSource().getDialLimitConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> ApiUtil.log("configurationSynchronization code:" + entity.getCode()),
                        throwable -> ApiUtil.log("configurationSynchronization failed " + throwable));
    }

    /**
     * 自动切卡模式(2、4 使用卡2)
     */
    public int getAutomaticSwitch() {
        return YHSPUtils.getAutomaticSwitch();
    }

    public void setAutomaticSwitch(int mode) {
        YHSPUtils.setAutomaticSwitch(mode);
    }

    /**
     * 当前账号的工作小号配置, 未配置时为一条空配置
     */
    public MultiNumber getMultiNumberConfig() {
        // A missing row yields a new MultiNumber with the current pid and default values, so its
        // mode is null and callMultiNumber refuses it.
        String pid = YHSPUtils.getAppId();
        MultiNumber config = YHDataBase.Companion.getInstance().getMultiNumberDao().getMultiNumber(pid);
        if (config == null) {
            config = new MultiNumber();
            config.setPid(pid);
        }
        return config;
    }

    /**
     * 校验并保存当前账号的工作小号配置; 结果码 0 为成功
     */
    public void setMultiNumberConfig(MultiNumber info, ApiInterface.OnSetListener listener) {
        int error = checkMultiNumber(info);
        if (error != 0) {
            listener.onResume(ApiExceptionHandle.INSTANCE.handleException(error));
            return;
        }
        // pid is overwritten with the current app id, so the row always lands under the current
        // account, whatever pid the caller set.
        info.setPid(YHSPUtils.getAppId());
        YHDataBase.Companion.getInstance().getMultiNumberDao().insert(info);
        listener.onResume(new ApiException());
    }

    /**
     * Rules, checked in order: card 1's first deputy is required, and no limit may be negative. On
     * each card the filled deputies must be contiguous from the first slot, and a number may
     * appear only once across both cards. Example: card 2 filled as A, empty, B fails the order
     * check when it reaches B.
     */
    private static int checkMultiNumber(MultiNumber info) {
        if (TextUtils.isEmpty(info.getDeputy1_1())) {
            return ApiError.SetError.SET_ERROR_DEPUTY_1_EMPTY;
        }
        if (info.getHalfHour() < 0 || info.getLimitDay() < 0 || info.getCallInterval() < 0) {
            return ApiError.SetError.SET_ERROR_LESS_ZERO;
        }
        Set<String> seen = new HashSet<>();
        for (String[] card : new String[][]{deputies(info, 0), deputies(info, 1)}) {
            boolean gap = false;
            for (String deputy : card) {
                if (TextUtils.isEmpty(deputy)) {
                    gap = true;
                } else if (gap) {
                    return ApiError.SetError.SET_ERROR_DEPUTY_ORDER;
                } else if (!seen.add(deputy)) {
                    return ApiError.SetError.SET_ERROR_DEPUTY_IDENTICAL;
                }
            }
        }
        return 0;
    }

    /**
     * @param card 0 卡1(deputy1_x), 1 卡2(deputy2_x)
     */
    private static String[] deputies(MultiNumber config, int card) {
        return card == 0
                ? new String[]{config.getDeputy1_1(), config.getDeputy1_2(), config.getDeputy1_3(), config.getDeputy1_4()}
                : new String[]{config.getDeputy2_1(), config.getDeputy2_2(), config.getDeputy2_3(), config.getDeputy2_4()};
    }

    /**
     * Counts this account's CalendarInfo rows for the deputy whose start time is at or after
     * since, through CalendarDao.findCount.
     */
    private static int countCalls(String deputy, long since) {
        return YHDataBase.Companion.getInstance().getCalendarDao().findCount(new SimpleSQLiteQuery(
                "select count(*) from CalendarInfo where appId = ? and deputy = ? and calendarDate >= ?",
                new Object[]{YHSPUtils.getAppId(), deputy, since}));
    }

    /**
     * Local midnight in the default time zone, in epoch milliseconds; the daily counts restart
     * there.
     */
    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今日各工作小号的外呼次数, 以及每张卡下次要用的小号
     */
    public MultiCallSize getMultiNumberCallSize() {
        // Every filled slot is counted since midnight; empty slots keep a null count and add
        // nothing to the total. Example: card 1 with A at 3 calls and B at 2 gives size1 5,
        // size1_1 3, size1_2 2, and size1_3 null.
        MultiNumber config = getMultiNumberConfig();
        long today = startOfToday();
        MultiCallSize size = new MultiCallSize();
        Integer[][] counts = new Integer[2][4];
        int[] totals = new int[2];
        for (int card = 0; card < 2; card++) {
            String[] card_deputies = deputies(config, card);
            for (int i = 0; i < 4; i++) {
                if (!TextUtils.isEmpty(card_deputies[i])) {
                    counts[card][i] = countCalls(card_deputies[i], today);
                    totals[card] += counts[card][i];
                }
            }
        }
        // Uses the same rule as callMultiNumber, and is null when the card has no numbers or all
        // of them are at a limit.
        size.setDeputy1(nextDeputy(config, 0, System.currentTimeMillis()));
        size.setDeputy2(nextDeputy(config, 1, System.currentTimeMillis()));
        size.setSize1(totals[0]);
        size.setSize1_1(counts[0][0]);
        size.setSize1_2(counts[0][1]);
        size.setSize1_3(counts[0][2]);
        size.setSize1_4(counts[0][3]);
        size.setSize2(totals[1]);
        size.setSize2_1(counts[1][0]);
        size.setSize2_2(counts[1][1]);
        size.setSize2_3(counts[1][2]);
        size.setSize2_4(counts[1][3]);
        return size;
    }

    /**
     * 卡上第一个今日与半小时内都未达上限的小号(上限为0表示不限), 没有时为null
     */
    private static String nextDeputy(MultiNumber config, int card, long now) {
        // Slots are tried in order, so earlier numbers are used until they fill. Example with
        // limitDay 50 and halfHour 10: A with 50 calls today is skipped, and B with 10 in the last
        // half hour is skipped. C with 3 today is returned.
        for (String deputy : deputies(config, card)) {
            if (TextUtils.isEmpty(deputy)) {
                continue;
            }
            // Short-circuiting means a count query runs only for a limit that is positive.
            boolean dayFull = config.getLimitDay() > 0 && countCalls(deputy, startOfToday()) >= config.getLimitDay();
            boolean halfHourFull = config.getHalfHour() > 0 && countCalls(deputy, now - HALF_HOUR) >= config.getHalfHour();
            if (!dayFull && !halfHourFull) {
                return deputy;
            }
        }
        return null;
    }

    /**
     * 经工作小号外呼: 按自动切卡模式选卡, 再选一个未达上限的小号; 成功时记下这次外呼并回调小号与卡
     */
    public void callMultiNumber(String phone, ApiInterface.CallBack callBack) {
        CallInfo callInfo = new CallInfo();
        // Each later check runs only while error is still 0, so the first failure wins. The order
        // is: empty phone or unbound account, no mode, empty first slot on the chosen card, call
        // interval, then no usable deputy.
        int error = checkAccount(phone);
        MultiNumber config = getMultiNumberConfig();
        if (error == 0 && config.getMode() == null) {
            error = ApiError.CallError.CALL_ERROR_MULTI_NUMBER_NOT_CONFIG;
        }
        int card = getAutomaticSwitch() == 2 || getAutomaticSwitch() == 4 ? 1 : 0;
        long now = System.currentTimeMillis();
        // Checking the first slot is enough for configs saved by setMultiNumberConfig, whose
        // filled slots are contiguous from the first.
        if (error == 0 && TextUtils.isEmpty(deputies(config, card)[0])) {
            error = ApiError.CallError.CALL_ERROR_MULTI_NUMBER_DEPUTY_NULL;
        }
        if (error == 0 && config.getCallInterval() > 0) {
            CalendarInfo last = YHDataBase.Companion.getInstance().getCalendarDao().getLastCall(YHSPUtils.getAppId());
            // callInterval is in seconds. Example: an interval of 30 with the last call 20,000 ms
            // ago gives 20,000 < 30,000, so the call is refused.
            if (last != null && now - last.getStartTime() < config.getCallInterval() * 1000L) {
                error = ApiError.CallError.CALL_ERROR_LIMIT_SPACE;
            }
        }
        String deputy = error == 0 ? nextDeputy(config, card, now) : null;
        if (error == 0 && deputy == null) {
            // The selection is rerun with only the daily limit. If limitDay is positive and the
            // rerun also finds nothing, the daily error is sent; otherwise half-hour limits
            // blocked every number. Example: A is at 50 of 50 today, and B is at 10 of halfHour 10
            // but only 20 today. The rerun returns B, so the half-hour error is sent.
            error = config.getLimitDay() > 0 && nextDeputy(dayOnly(config), card, now) == null
                    ? ApiError.CallError.CALL_ERROR_LIMIT_1_DAY
                    : ApiError.CallError.CALL_ERROR_MULTI_NUMBER_30_LIMIT;
        }
        if (error != 0) {
            // callInfo goes out with no number and simIndex still -1.
            ApiException exception = ApiExceptionHandle.INSTANCE.handleException(error);
            callBack.onError(callInfo, exception.getCode(), exception.getMessage());
            return;
        }
        // The row is written before onSuccess, so this call counts toward the deputy's limits and
        // the next interval check whatever the callback then does. subscriptionId holds the card
        // index as text.
        CalendarInfo record = new CalendarInfo();
        record.setPhone(phone);
        record.setDeputy(deputy);
        record.setAppId(YHSPUtils.getAppId());
        record.setCallId(String.valueOf(now));
        record.setStartTime(now);
        record.setSubscriptionId(String.valueOf(card));
        YHDataBase.Companion.getInstance().getCalendarDao().insert(record);
        callInfo.setPhoneNum(deputy);
        callInfo.setSimIndex(card);
        ApiUtil.log("callMultiNumber " + phone + " deputy:" + deputy + " sim:" + card);
        callBack.onSuccess(callInfo);
    }

    /**
     * The same config without the half-hour limit, to tell which limit stopped the call.
     */
    private static MultiNumber dayOnly(MultiNumber config) {
        MultiNumber copy = new MultiNumber();
        copy.setLimitDay(config.getLimitDay());
        copy.setDeputy1_1(config.getDeputy1_1());
        copy.setDeputy1_2(config.getDeputy1_2());
        copy.setDeputy1_3(config.getDeputy1_3());
        copy.setDeputy1_4(config.getDeputy1_4());
        copy.setDeputy2_1(config.getDeputy2_1());
        copy.setDeputy2_2(config.getDeputy2_2());
        copy.setDeputy2_3(config.getDeputy2_3());
        copy.setDeputy2_4(config.getDeputy2_4());
        return copy;
    }

    /**
     * Returns 0 only for a non-empty phone with both app id and token stored.
     */
    private static int checkAccount(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return ApiError.CallError.CALL_ERROR_NUMBER_EMPTY;
        }
        if (TextUtils.isEmpty(YHSPUtils.getAppId()) || TextUtils.isEmpty(YHSPUtils.getAppToken())) {
            return ApiError.CallError.CALL_ERROR_ACCOUNT_UNBIND;
        }
        return 0;
    }

    /**
     * 云电话外呼: 由服务端接通主叫与被叫; 成功时回调服务端给出的号码(没有时为被叫), 卡按自动切卡模式
     *
     * @param dialMode 号码类型: 0 未知加密, 1 明文, 2 隐号, 3 已取得的一次小号
     */
    public void callPhone(String caller, final String called, String xNumber, int dialMode, int deviceType,
                          String callId, String customParam, final ApiInterface.CallBack callBack) {
        final CallInfo callInfo = new CallInfo();
        // Set first so that error callbacks also report the card the switch mode selects.
        callInfo.setSimIndex(getAutomaticSwitch() == 2 || getAutomaticSwitch() == 4 ? 1 : 0);
        int error = checkAccount(called);
        if (error != 0) {
            ApiException exception = ApiExceptionHandle.INSTANCE.handleException(error);
            callBack.onError(callInfo, exception.getCode(), exception.getMessage());
            return;
        }
        ApiUtil.log("callPhone " + called + " mode:" + dialMode + " device:" + deviceType + " callId:" + callId);
        // dialMode is sent as type, and bid is always null; deviceType is only logged.
        ApiUtil.httpDataSource().dialCloudPhone(caller, called, xNumber, dialMode, null, callId, customParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> entity) {
                        // Runs on the main thread. On success, data is reported as the number only
                        // if it is a non-empty string, otherwise called is. On failure, the
                        // server's code and message are passed on.
                        if (entity.isSuccess()) {
                            Object number = entity.getData();
                            callInfo.setPhoneNum(number instanceof String && !((String) number).isEmpty() ? (String) number : called);
                            callBack.onSuccess(callInfo);
                        } else {
                            callInfo.setPhoneNum(called);
                            callBack.onError(callInfo, entity.getCode(), entity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the request itself is reported with a fixed code and
                        // message, with called as the number.
                        callInfo.setPhoneNum(called);
                        callBack.onError(callInfo, 4021, "网络异常,请重新尝试!");
                    }
                });
    }
}
