/*
 * Follows the same flow as ResponseSubscriber but judges a BaseResponse by errcode and errmsg. It
 * succeeds only when errcode is exactly 0, with no masking and no write-back. Other non-null items
 * succeed, while null items and stream errors go to onFailure. onFinish follows each handled item
 * or error, and onComplete does nothing.
 */
package com.wellatra.library.groups.rxnetwork.subscribers;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;

import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.Request;

public abstract class ResponseSubscriberV2<T> extends DisposableSubscriber<T> {
    private Request request;

    @Override
    public void onNext(T response) {
        if (isDisposed()) {
            return;
        }
        if (null != response) {
            if (response instanceof BaseResponse) {
                if (0 == ((BaseResponse) response).getErrcode()) {
                    onSuccess(response);
                } else {
                    String message = ((BaseResponse) response).getErrmsg();
                    // Example: errcode 40001 leads to onFailure("40001", errmsg, response, null).
                    onFailure(String.valueOf(((BaseResponse) response).getErrcode()), message, response, null);
                }
            } else {
                onSuccess(response);
            }
        } else {
            onFailure("-1App", "解析异常", response, null);
        }
        onFinish();
    }


    @Override
    public void onError(Throwable throwable) {
        if (null != throwable) {
            throwable.printStackTrace();
        }

        onFailure(null, null, null, throwable);
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String code, String msg, T t, Throwable throwable);

    public abstract void onFinish();

    public void cc() {
        super.cancel();
    }

    public Request getRequest() {
        return request;
    }

}
