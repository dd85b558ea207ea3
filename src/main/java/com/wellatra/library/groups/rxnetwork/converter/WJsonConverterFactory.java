/*
 * Supplies Retrofit with converters built on WJSON: each response body goes to a
 * WJsonResponseBodyConverter for the declared type, and each request body goes to a
 * WJsonRequestBodyConverter that gets the Retrofit base URL and the optional interceptor held
 * here. Both methods return a converter for any type without checking it, so converter factories
 * added after this one are never reached.
 */
package com.wellatra.library.groups.rxnetwork.converter;

import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Json转换器
 */
public class WJsonConverterFactory extends Converter.Factory {
    /**
     * request请求体拦截器
     */
    private RequestBodyConverterInterceptor requestBodyConverterInterceptor;

    /**
     * Private so that instances come only from create(); a null interceptor means request bodies
     * are encoded exactly as passed.
     */
    private WJsonConverterFactory(RequestBodyConverterInterceptor requestBodyConverterInterceptor) {
        this.requestBodyConverterInterceptor = requestBodyConverterInterceptor;
    }

    public static WJsonConverterFactory create() {
        return new WJsonConverterFactory(null);
    }

    public static WJsonConverterFactory create(RequestBodyConverterInterceptor requestBodyConverterInterceptor) {
        return new WJsonConverterFactory(requestBodyConverterInterceptor);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new WJsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The base URL string is used only as input to the interceptor; the converter does nothing
        // else with it.
        return new WJsonRequestBodyConverter<>(retrofit.baseUrl().toString(), requestBodyConverterInterceptor);
    }
}
