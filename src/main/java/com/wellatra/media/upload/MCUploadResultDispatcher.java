/*
 * Wraps a caller's callback and re-posts each failure, success and progress event to the main
 * thread through a Handler on the main Looper, so a callback reached from a worker thread still
 * runs on the UI thread; with a null callback every event is only logged and dropped.
 */
package com.wellatra.media.upload;

import android.os.Handler;
import android.os.Looper;

import com.wellatra.media.resp.FileInfoResp;
import com.wellatra.media.util.MCLog;

/**
 * <p>回调分发者，子线程回调函数，统一通过handler转到主线程．</p>
 */

public final class MCUploadResultDispatcher implements MCCallback{
    private MCCallback callback;
    /**
     * Bound to the main Looper at construction, so posting works from any thread and events run in
     * the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MCUploadResultDispatcher(final MCCallback cb /** 调用方 回调 */) {
        callback = cb;
    }

    @Override
    public void onFail(final String code, final String message) {
        if (checkCallback()) {
            handler.post(() -> callback.onFail(code, message));
        }
    }

    @Override
    public void onSuccess(final FileInfoResp resp) {
        if (checkCallback()) {
            handler.post(() -> callback.onSuccess(resp));
        }
    }

    @Override
    public void onProgress(final long done, final long total, final int percent) {
        if (checkCallback()) {
            handler.post(() -> callback.onProgress(done, total, percent));
        }
    }

    private boolean checkCallback() {
        if (callback == null) {
            MCLog.i("调用方未设置回调！");
        }
        return callback != null;
    }

}
