/*
 * Uploads buffered log batches one at a time. send refuses a batch while an earlier upload holds
 * the SenderLock; otherwise it locks and calls uploadLog, which copies the entries into
 * mSenderList and passes them to Uploader. The list is cleared and the lock released after a
 * successful upload or after three failed attempts, so at most one batch is in flight.
 */
package com.wellatra.remote.log;

import com.wellatra.remote.log.bean.ConfigCheckBean;
import com.wellatra.remote.log.bean.LogBean;
import com.wellatra.remote.log.utils.LogUtil;
import com.wellatra.wmnetwork.interfaces.OnCallBackListener;

import java.util.ArrayList;

/**
 * 发送者
 */
public class Sender {
    private static volatile Sender mSingleton;
    private MaxSizeList<LogBean> mSenderList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);
    private Uploader mUploader;
    private SenderLock mSenderLock;

    private Sender() {
        //初始化上传者
        mUploader = new Uploader();
        mSenderLock = new SenderLock();
    }

    public static Sender getInstance() {

        if (mSingleton == null) {
            synchronized (Sender.class) {
                if (mSingleton == null) {
                    mSingleton = new Sender();
                }
            }
        }
        if (mSingleton.mSenderLock == null) {
            mSingleton.mSenderLock = new SenderLock();
        }
        if (mSingleton.mSenderList == null) {
            mSingleton.mSenderList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);
        }

        return mSingleton;
    }


    /**
     * 获取数据，发送
     * 只要开启成功，就会添加到队列等待上传
     * 如果发送者被lock，就返回false
     */
    public boolean send(ArrayList<LogBean> list) {
        // A false return tells Receiver to keep its buffer and try again on a later log.
        if (mSenderLock.isLock()) {
            LogUtil.i("Sender", "发送者被block");
            return false;
        }
        mSenderLock.lock();
        uploadLog(list);
        return true;
    }

    /**
     * 上传log
     */
    public void uploadLog(ArrayList<LogBean> list) {
        if (mSenderList == null) {
            mSenderList = new MaxSizeList<>(Constants.MAX_LOG_COUNT);
        }
        LogUtil.i("Sender", "上传：size" + list.size() + ";list:" + list.toString());
        mSenderList.addAll(list);
        mUploader.upload(mSenderList, new OnCallBackListener<ConfigCheckBean>() {
            // Belongs to this listener instance, so each batch starts counting from zero; retries
            // reuse the same listener.
            private int failedCount = 0;

            @Override
            public void onSuccess(ConfigCheckBean configCheckBean) {
                LogUtil.i("onSuccess", "success upload list:" + mSenderList.toString());
                LogUtil.i("onSuccess", "配置信息:" + configCheckBean.toString());
                // The response carries a fresh config, which replaces ConfigChecker's copy and so
                // governs later logging and request signing.
                mSenderList.clear();
                mSenderLock.unlock();
                LogUtil.i("onSuccess", "发送者清除数据");
                //写入配置信息
                ConfigChecker.getInstance().setConfigCheckBean(configCheckBean);

            }

            @Override
            public void onFailed(String error, String message) {
                super.onFailed(error, message);

                LogUtil.i("onFailed", "failed reason:" + error);
                // Three attempts in all: failures seen with counts 0 and 1 each start a retry, and
                // the third failure drops the batch and releases the lock.
                if (failedCount >= 2) {
                    LogUtil.i("onFailed", "超过3次");
                    //只允许上传三次，其都为失败，这释放锁，不允许继续上传缓存
                    mSenderList.clear();
                    mSenderLock.unlock();
                    LogUtil.i("onFailed", "发送者清除数据");
                    return;
                }
                failedCount++;
                mUploader.upload(mSenderList, this);
            }
        });

    }

}
