/*
 * Exception that keeps its cause together with the Retrofit Call that failed, so RetryFunc can
 * reach that call.
 */
package com.wellatra.library.groups.rxnetwork.exception;

import retrofit2.Call;

public class RxNetworkException extends Throwable {
    private Call<?> call;

    public RxNetworkException(String message, Throwable cause, Call<?> call) {
        super(message, cause);
        this.call = call;
    }

    public Call<?> getCall() {
        return call;
    }
}
