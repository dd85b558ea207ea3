/*
 * CallAdapter factory for Flowable and Observable return types. get() reads the method once.
 * WResult<T> and Response<T> unwrap to T for the converter, and any other item type is the body
 * type itself. The retry count starts from the client default, and @RetryCount replaces it. At
 * subscribe time, adapt clones the call and send transmits it: execute under @Sync, enqueue
 * otherwise. deliver then turns the response into one item plus completion, or into an error for
 * RetryFunc.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call;

import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.exception.RxNetworkException;
import com.wellatra.library.groups.rxnetwork.functions.RetryFunc;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.ext.RetryCount;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Turns calls into Flowable or Observable of the body, of Response or of WResult. Each subscription
 * sends its own copy of the call; a failure reaches RetryFunc wrapped in RxNetworkException, which
 * retries it networkClient.getRetryNum() times, or as often as the method's @RetryCount says.
 * A non-2xx response is an HttpException for body items, and a WResult or Response item otherwise.
 */
public final class WRxJava2CallAdapterFactory extends CallAdapter.Factory {

    /** The call runs on the subscribing thread, which also gets the result (no main-thread hop). */
    @Documented
    @Target(METHOD)
    @Retention(RUNTIME)
    public @interface Sync {
    }

    /**
     * Read only in get(), for the default retry count.
     */
    private final NetworkClient networkClient;

    private WRxJava2CallAdapterFactory(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    /** Calls run on OkHttp's threads and results come on the main thread, unless marked @Sync. */
    public static WRxJava2CallAdapterFactory createAsync(NetworkClient networkClient) {
        return new WRxJava2CallAdapterFactory(networkClient);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // Returning null lets Retrofit try its next factory for Call and other types.
        if (rawType != Flowable.class && rawType != Observable.class) {
            return null;
        }
        // A raw Flowable with no type argument is not a ParameterizedType and makes this cast
        // throw.
        Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> itemClass = getRawType(itemType);
        boolean isResult = itemClass == WResult.class;
        boolean isResponse = itemClass == Response.class;
        // Example: Flowable<WResult<String>> gives String, while Flowable<BaseResponse<Object>>
        // keeps BaseResponse<Object>.
        Type responseType = isResult || isResponse
                ? getParameterUpperBound(0, (ParameterizedType) itemType) : itemType;
        int retryCount = networkClient.getRetryNum();
        boolean sync = false;
        // If an annotation repeats, the last one wins. @RetryCount(0) hands RetryFunc 0 instead of
        // the client default.
        for (Annotation annotation : annotations) {
            if (annotation instanceof RetryCount) {
                retryCount = ((RetryCount) annotation).value();
            } else if (annotation instanceof Sync) {
                sync = true;
            }
        }
        return new Adapter<>(responseType, rawType == Flowable.class, isResult, isResponse, retryCount, sync);
    }

    private static final class Adapter<R> implements CallAdapter<R, Object> {
        private final Type responseType;
        private final boolean isFlowable;
        private final boolean isResult;
        private final boolean isResponse;
        private final int retryCount;
        private final boolean sync;

        Adapter(Type responseType, boolean isFlowable, boolean isResult, boolean isResponse, int retryCount, boolean sync) {
            this.responseType = responseType;
            this.isFlowable = isFlowable;
            this.isResult = isResult;
            this.isResponse = isResponse;
            this.retryCount = retryCount;
            this.sync = sync;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(final Call<R> call) {
            // defer makes every subscription clone and send a fresh Call, including each
            // resubscription by retryWhen, since a Retrofit Call can be sent only once.
            Observable<Object> observable = Observable.defer(() -> {
                // cancelled on dispose only: a streamed body is still read after completion
                final Call<R> sent = call.clone();
                return Observable.create(emitter -> send(emitter, sent)).doOnDispose(sent::cancel);
            });
            // WResponseOnNext receives the template call, not the clone that was sent.
            observable = observable.doOnNext(new WResponseOnNext<>(call)).retryWhen(new RetryFunc(retryCount));
            if (!sync) {
                // Placed after retryWhen, so only the final item or the last error moves to the
                // main thread.
                observable = observable.observeOn(AndroidSchedulers.mainThread());
            }
            // LATEST loses nothing, because each subscription emits at most one item.
            return isFlowable ? observable.toFlowable(BackpressureStrategy.LATEST) : observable;
        }

        private void send(final ObservableEmitter<Object> emitter, final Call<R> sent) {
            if (sync) {
                Response<R> response;
                try {
                    // Blocks the subscribing thread until the response or the failure.
                    response = sent.execute();
                } catch (Throwable t) {
                    // tryOnError drops the error when the subscriber has already disposed, instead
                    // of passing it to RxJava's global handler.
                    emitter.tryOnError(new RxNetworkException(t.getMessage(), t, sent));
                    return;
                }
                deliver(emitter, sent, response);
            } else {
                sent.enqueue(new Callback<R>() {
                    @Override
                    public void onResponse(Call<R> c, Response<R> response) {
                        deliver(emitter, sent, response);
                    }

                    @Override
                    public void onFailure(Call<R> c, Throwable t) {
                        emitter.tryOnError(new RxNetworkException(t.getMessage(), t, sent));
                    }
                });
            }
        }

        private void deliver(ObservableEmitter<Object> emitter, Call<R> sent, Response<R> response) {
            // Body items treat non-2xx as an error so that RetryFunc can retry it. Example: a 500
            // on Flowable<String> becomes RxNetworkException wrapping HttpException, while
            // Flowable<WResult<String>> emits it as an item.
            if (!isResult && !isResponse && !response.isSuccessful()) {
                emitter.tryOnError(new RxNetworkException("HTTP " + response.code(), new HttpException(response), sent));
                return;
            }
            // a null body (204, or nothing parsed) ends in RxJava's NullPointerException
            emitter.onNext(isResult ? WResult.response(response) : isResponse ? response : response.body());
            emitter.onComplete();
        }
    }
}
