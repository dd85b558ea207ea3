/*
 * Abstract RxJava subscriber that turns each emitted item into one onSuccess or onFailure call
 * followed by onFinish. A BaseResponse item succeeds only when its code, masked by getCode and
 * written back, is 0. Any other non-null item always succeeds. A null item fails with a fixed code
 * and message, and a stream error reaches onFailure with only the Throwable set.
 */
package com.wellatra.library.groups.rxnetwork.subscribers;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;

import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.Request;

public abstract class ResponseSubscriber<T> extends DisposableSubscriber<T> {
    private Request request;

    @Override
    public void onNext(T response) {
        // Once disposed, for example after cc, an item produces no callback at all, not even
        // onFinish.
        if (isDisposed()) {
            return;
        }
        if (null != response) {
            if (response instanceof BaseResponse) {
                ((BaseResponse) response).setCode(getCode((BaseResponse)response));
                if (0 == (((BaseResponse) response).getCode())) {
                    onSuccess(response);
                } else {
                    String message = ((BaseResponse) response).getMessage();
                    onFailure(String.valueOf(((BaseResponse) response).getCode()), message, response, null);
                }
            } else {
                onSuccess(response);
            }
        } else {
            onFailure("-1App", "解析异常", response, null);
        }
        onFinish();
    }

    /**
     * Overridable. The default keeps bits 0 to 23, so 16777217 (0x1000001) becomes 1, while
     * 16777216 becomes 0 and is then treated as success.
     */
    protected long getCode(BaseResponse response){
        return response.getCode() & 0xffffff;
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

    /**
     * Cancels the upstream subscription, so the disposed check drops any later item.
     */
    public void cc() {
        super.cancel();
    }

    public Request getRequest() {
        return request;
    }

}
