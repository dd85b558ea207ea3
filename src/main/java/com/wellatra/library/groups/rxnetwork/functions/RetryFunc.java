/*
 * Turns the stream of upstream errors into a retry signal, in the shape RxJava's retryWhen takes.
 * Each error is unwrapped from RxNetworkException to get its cause and Call. It is then numbered
 * by zipping with a counter, and the number is pushed into the call by reflection. I/O and HTTP
 * errors keep their number, while any other error gets one past the limit. concatMap then either
 * emits a 500 ms timer, which starts the next attempt, or rethrows the error once its number
 * exceeds maxRetryCount. A socket timeout is first rewrapped as RxNetworkSocketTimeoutException
 * with the call's request attached.
 */
package com.wellatra.library.groups.rxnetwork.functions;

import com.wellatra.library.groups.rxnetwork.exception.RxNetworkException;
import com.wellatra.library.groups.rxnetwork.exception.RxNetworkSocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.HttpException;

public class RetryFunc implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Counting starts at 1, so the first error is retry number 1.
     */
    private static final int INITIAL = 1;
    /**
     * The only constructor always replaces this value. The range below emits maxRetryCount + 1
     * numbers, e.g. 1 to 6 for 5.
     */
    private int maxRetryCount = 5;

    public RetryFunc(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {

        // zipWith pairs the n-th error with number n. The last number in the range already exceeds
        // maxRetryCount, so that pairing ends in an error.
        return throwableObservable
                .zipWith(
                        Observable.range(INITIAL, maxRetryCount + INITIAL)
                        , new BiFunction<Throwable, Integer, ThrowableWrapper>() {
                            @Override
                            public ThrowableWrapper apply(Throwable throwable, Integer retryCount) throws Exception {
                                Call<?> call = null;
                                // Unwrapping lets the type checks below see the real cause. The
                                // call is kept for the retry number and for the timeout's request.
                                if (throwable instanceof RxNetworkException) {
                                    call = ((RxNetworkException) throwable).getCall();
                                    throwable = throwable.getCause();
                                }

                                // The retry number is passed to the call when it has
                                // setCurrRetryCount(int) (the served Retrofit's calls have not).
                                // Any failure here is swallowed so that retrying still goes on.
                                try {
                                    if (call != null) {
                                        call.getClass().getMethod("setCurrRetryCount", int.class).invoke(call, retryCount);
                                    }
                                } catch (Exception e) {
                                } catch (Error e) {
                                }

                                // Only I/O failures, socket timeouts included, and HTTP error
                                // responses are retried.
                                if ((throwable instanceof IOException) || (throwable instanceof HttpException)) {
                                    return new ThrowableWrapper(throwable, retryCount, call);
                                }
                                // Other errors get one more than the limit, which concatMap treats
                                // as exhausted, so they fail on their first occurrence.
                                return new ThrowableWrapper(throwable, maxRetryCount + INITIAL, call);
                            }
                        })
                .concatMap(new Function<ThrowableWrapper, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(ThrowableWrapper throwableWrapper) throws Exception {

                        // With maxRetryCount 5, errors 1 to 5 each wait 500 ms and retry, so the
                        // call runs at most six times. The sixth error carries 6 > 5 and is
                        // emitted. With 0, the first error is emitted at once.
                        if (throwableWrapper.getRetryCount() > maxRetryCount) {
                            Throwable sourceThrowable = throwableWrapper.getSourceThrowable();
                            // clone() gives a fresh Call whose request() can be read without
                            // running the failed call again.
                            if (sourceThrowable instanceof SocketTimeoutException) {
                                SocketTimeoutException sourceException = (SocketTimeoutException) sourceThrowable;
                                sourceThrowable = new RxNetworkSocketTimeoutException(sourceException.getMessage(), sourceException.getCause());
                                Call<?> call = throwableWrapper.getCall();
                                if (call != null) {
                                    ((RxNetworkSocketTimeoutException) sourceThrowable).setRequest(call.clone().request());
                                }
                            }
                            return Observable.error(sourceThrowable);
                        }
                        // Any emitted item makes retryWhen resubscribe, so this fixed 500 ms timer
                        // is the pause between attempts.
                        return Observable.timer(500, TimeUnit.MILLISECONDS);
                    }
                });
    }


    /**
     * Carries one error, its retry number or the over-limit marker, and its call from the zip step
     * to concatMap.
     */
    private static final class ThrowableWrapper {

        private Throwable sourceThrowable;
        private Integer retryCount;
        private Call call;

        ThrowableWrapper(Throwable sourceThrowable, Integer retryCount, Call call) {
            this.sourceThrowable = sourceThrowable;
            this.retryCount = retryCount;
            this.call = call;
        }

        Throwable getSourceThrowable() {
            return sourceThrowable;
        }

        Integer getRetryCount() {
            return retryCount;
        }

        Call getCall() {
            return call;
        }
    }
}
