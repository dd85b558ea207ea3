/*
 * Dynamic proxy in front of a Retrofit service. Every call goes through invoke, which either
 * builds the request itself in post or forwards to Retrofit's own proxy. It then binds any
 * Flowable to the owner NetworkClient maps to this proxy. Self-built requests go out through
 * RawApi as raw ResponseBody calls. ConvertedCall then applies the method's response converter, so
 * Retrofit's call adapters, such as WRxJava2CallAdapterFactory, get a normally typed Call. All
 * state is fixed at construction.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call;

import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.autodispose.AutoDispose;
import com.wellatra.library.groups.rxnetwork.NetworkClient;

import io.reactivex.Flowable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;
import retrofit2.http.ext.BodyField;
import retrofit2.http.ext.UrlPath;

/**
 * The service NetworkClient.create() hands out. It does the work of the retrofit2.http.ext
 * annotations, which the served Retrofit does not know, and binds each Flowable to the
 * LifecycleOwner the service was created for (disposed when it is destroyed).
 * <p>
 * A @POST method of an interface with @UrlPath, or with @BodyField parameters, is built here: the
 * URL is the @UrlPath value followed by the @POST value, with @Path values put in as they are;
 * the body is the map of the @BodyField values, else the @Body value, run through the client's
 * body converter, with forceBody also when there is none. The call then goes through Retrofit's
 * own call adapters and response converters. All other methods go to Retrofit's service.
 */
public final class ExtServiceHandler implements InvocationHandler {

    /** The requests built here, as Retrofit sends them. */
    interface RawApi {
        @POST
        @SkipCallbackExecutor
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    private final NetworkClient networkClient;
    private final Retrofit retrofit;
    /**
     * Retrofit's own proxy; methods not built here reach its invocation handler.
     */
    private final Object service;
    private final RawApi rawApi;
    private final String urlPath;
    /**
     * When true, a method with no body arguments sends the converter's encoding of null instead of
     * an empty body.
     */
    private final boolean forceBody;

    private ExtServiceHandler(NetworkClient networkClient, Retrofit retrofit, Class<?> serviceClass, boolean forceBody) {
        this.networkClient = networkClient;
        this.retrofit = retrofit;
        this.service = retrofit.create(serviceClass);
        this.rawApi = retrofit.create(RawApi.class);
        // Read once; the prefix applies to every @POST method of the interface that is built here.
        UrlPath urlPath = serviceClass.getAnnotation(UrlPath.class);
        this.urlPath = urlPath == null ? null : urlPath.value();
        this.forceBody = forceBody;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(NetworkClient networkClient, Retrofit retrofit, Class<T> serviceClass, boolean forceBody) {
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                new ExtServiceHandler(networkClient, retrofit, serviceClass, forceBody));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString answer for this handler, so they never reach Retrofit or
        // send a request.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        POST post = method.getAnnotation(POST.class);
        Object result;
        // Default methods always go to Retrofit. Example: a @POST("login") method with only a
        // @Body parameter on an interface without @UrlPath is left to Retrofit.
        if (post != null && !method.isDefault() && (urlPath != null || hasBodyField(method))) {
            result = post(method, post.value(), args);
        } else {
            // Passes the real service as the proxy, so Retrofit parses the method from its normal
            // annotations.
            result = Proxy.getInvocationHandler(service).invoke(service, method, args);
        }
        // A null owner, or any result that is not a Flowable (an Observable too), is returned
        // unbound.
        LifecycleOwner owner = networkClient.get(proxy);
        if (owner != null && result instanceof Flowable) {
            return ((Flowable<Object>) result).as(AutoDispose.<Object>autoDispose(owner));
        }
        return result;
    }

    /**
     * Scans every parameter's annotations on each call; nothing is cached.
     */
    private static boolean hasBodyField(Method method) {
        for (Annotation[] annotations : method.getParameterAnnotations()) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof BodyField) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Object post(Method method, String relativeUrl, Object[] args) throws IOException {
        // Insertion-ordered, so fields are encoded in parameter order. A repeated @BodyField name
        // keeps the later argument's value.
        Map<String, Object> fields = new LinkedHashMap<>();
        Object body = null;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // Index i matches annotation arrays to args; with no parameters the loop never reads args.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof BodyField) {
                    fields.put(((BodyField) annotation).value(), args[i]);
                } else if (annotation instanceof Body) {
                    body = args[i];
                } else if (annotation instanceof Path) {
                    // Replaces every occurrence of the placeholder. Example: @POST("user/{id}")
                    // with id 7 gives "user/7", and a null argument gives "user/null".
                    relativeUrl = relativeUrl.replace("{" + ((Path) annotation).value() + "}", String.valueOf(args[i]));
                }
            }
        }
        // Any @BodyField wins, and a @Body argument on the same method is then dropped.
        if (!fields.isEmpty()) {
            body = fields;
        }
        Annotation[] methodAnnotations = method.getAnnotations();
        // The client's converter sees type Object, no parameter annotations and the method's
        // annotations. With no body and forceBody false, an empty body with no content type is
        // sent.
        RequestBody requestBody = body != null || forceBody
                ? retrofit.requestBodyConverter(Object.class, new Annotation[0], methodAnnotations).convert(body)
                : RequestBody.create(null, new byte[0]);
        // The prefix and the relative URL are joined as plain strings, so one of them must supply
        // the slash: "api/" + "login" gives "api/login". Retrofit then resolves it against the
        // base URL as a @Url.
        Call<ResponseBody> raw = rawApi.post(urlPath == null ? relativeUrl : urlPath + relativeUrl, requestBody);
        CallAdapter<Object, Object> adapter =
                (CallAdapter<Object, Object>) retrofit.callAdapter(method.getGenericReturnType(), methodAnnotations);
        // Targets the adapter's responseType, e.g. String for Flowable<WResult<String>>.
        Converter<ResponseBody, Object> converter = retrofit.responseBodyConverter(adapter.responseType(), methodAnnotations);
        // Nothing is sent here; the adapter decides when and how often to send the call.
        return adapter.adapt(new ConvertedCall<>(raw, converter));
    }

    /** A raw call whose 2xx body is converted to the method's type; error bodies stay raw. */
    private static final class ConvertedCall<T> implements Call<T> {
        private final Call<ResponseBody> raw;
        private final Converter<ResponseBody, T> converter;

        ConvertedCall(Call<ResponseBody> raw, Converter<ResponseBody, T> converter) {
            this.raw = raw;
            this.converter = converter;
        }

        /**
         * Non-2xx responses keep their raw error body. A 2xx with a null body stays null and never
         * reaches the converter.
         */
        private Response<T> convert(Response<ResponseBody> response) throws IOException {
            if (!response.isSuccessful()) {
                return Response.error(response.errorBody(), response.raw());
            }
            ResponseBody body = response.body();
            return Response.success(body == null ? null : converter.convert(body), response.raw());
        }

        @Override
        public Response<T> execute() throws IOException {
            return convert(raw.execute());
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            raw.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Response<T> converted;
                    // A converter failure becomes onFailure, so the callback never gets a
                    // half-converted success.
                    try {
                        converted = convert(response);
                    } catch (Throwable t) {
                        callback.onFailure(ConvertedCall.this, t);
                        return;
                    }
                    callback.onResponse(ConvertedCall.this, converted);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onFailure(ConvertedCall.this, t);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return raw.isExecuted();
        }

        @Override
        public void cancel() {
            raw.cancel();
        }

        @Override
        public boolean isCanceled() {
            return raw.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // Copies the raw call and shares the converter, so each clone can be sent once on its
            // own. The Rx adapter clones per subscription.
            return new ConvertedCall<>(raw.clone(), converter);
        }

        @Override
        public Request request() {
            return raw.request();
        }

        @Override
        public Timeout timeout() {
            return raw.timeout();
        }
    }
}
