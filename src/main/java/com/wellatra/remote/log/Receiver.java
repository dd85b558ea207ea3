/*
 * Buffers log entries on the main thread and hands them to Sender in batches. add moves each call
 * onto the main thread. addLog drops entries the current config does not allow, appends the rest
 * to a list capped at MAX_LOG_COUNT, and offers the list to Sender once it reaches the flush
 * threshold. The buffer is cleared only when Sender accepts the batch; otherwise it keeps filling,
 * the oldest entries drop out, and each later add tries again.
 */
package com.wellatra.remote.log;

import android.os.Handler;
import android.os.Looper;

import com.wellatra.remote.log.bean.LogBean;
import com.wellatra.remote.log.utils.LogUtil;

/**
 * 日志 收集者 单一职责
 * 专门用来接受存放着
 * 当达到一定数量的时候就发给发送者
 */
public class Receiver {

    private static volatile Receiver mSingleton;
    public Handler mMainHandler;
    private MaxSizeList<LogBean> mReceiverList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);

    private Receiver() {
    }

    public static Receiver getInstance() {
        if (mSingleton == null) {
            synchronized (Receiver.class) {
                if (mSingleton == null) {
                    mSingleton = new Receiver();
                }
            }
        }
        if (mSingleton.mReceiverList == null) {
            mSingleton.mReceiverList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);
        }
        return mSingleton;
    }


    /**
     * 添加页面日志
     */
    public void addPageLog(String tag, String content) {
        // Page enter and exit logs from AppFrontBackHelper are dropped unless the config turns on
        // automatic page tracking.
        if (!ConfigChecker.getInstance().getConfigCheckBean().autoLogPageTrack) {
            return;
        }
        add(Constants.LogLevel.INFO, tag, content);
    }


    /**
     * 判断是否是主线程
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * 对外开放的添加日志
     *
     * @param level   等级
     * @param tag     类型
     * @param content 添加内容
     */
    public void add(final int level, final String tag, final String content) {
        // Every write to mReceiverList therefore happens on the main thread; the flag passed on
        // records which thread the call came from.
        if (isMainThread()) {//主线程直接添加
            LogUtil.i("receiver", "主线程添加");
            addLog(level, tag, content, true);
        } else {//子线程切换到主线程添加
            LogUtil.i("receiver", "子线程添加");
            if (mMainHandler == null) {
                // Created on the first background-thread call and reused afterwards.
                mMainHandler = new Handler(Looper.getMainLooper());
            }

            mMainHandler.post(new Runnable() {
                public void run() {
                    addLog(level, tag, content, false);
                }
            });

        }

    }

    /**
     * 具体添加log
     */
    public void addLog(final int level, final String tag, final String content, boolean threadType) {
        LogUtil.i("receiver", "开启添加 level：" + level + "；tag:" + tag + "；content:" + content);
        // Both openLog and the per-level check must pass; before any config is fetched, the answer
        // comes from the default bean's fields.
        if (!checkConfig(level)) {
            LogUtil.i("receiver", "没有开启日志上传:配置信息为：" + ConfigChecker.getInstance().getConfigCheckBean().toString());
            return;
        }
        if (mReceiverList == null) {
            mReceiverList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);
        }
        LogUtil.i("Receiver", "加之前size:" + mReceiverList.size() + ";列表数据:" + mReceiverList.toString());
        mReceiverList.add(new LogBean(level, tag, content, threadType));
        LogUtil.i("Receiver", "加之后size:" + mReceiverList.size() + ";列表数据:" + mReceiverList.toString());
        // The flush threshold comes from the config, capped at MAX_LOG_COUNT because the buffer
        // can never grow past it.
        if (mReceiverList.size() >= Math.min(ConfigChecker.getInstance().getConfigCheckBean().logCount, Constants.MAX_LOG_COUNT)) {
            //如果满了，就会发送，如果发送者被lock，则返回false，否则为发送上传成功
            if (Sender.getInstance().send(mReceiverList)) {
                // Runs only after Sender accepted the batch; Sender has already copied the entries
                // into its own list, so clearing here does not empty the upload.
                LogUtil.i("receiver", "接收者清除数据");
                //本次记录成功后，以新的日志记录为主
                mReceiverList.clear();
            }
        }


    }

    /**
     * 检查配置
     */
    private boolean checkConfig(int level) {
        return ConfigChecker.getInstance().getConfigCheckBean().openLog && ConfigChecker.getInstance().getConfigCheckBean().isLevelCanUpload(level);
    }
}
