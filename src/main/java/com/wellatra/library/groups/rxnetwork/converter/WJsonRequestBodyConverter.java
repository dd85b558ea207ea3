/*
 * Turns a Retrofit body argument into an OkHttp RequestBody. The value first passes through the
 * optional interceptor, which receives the base URL and may return a replacement. The result's
 * runtime class then picks the encoding: null gives an empty JSON body, a String is sent as its
 * bytes, a PartHashMap becomes a multipart body with one form field per entry, and anything else
 * is serialized to JSON bytes by WJSON.
 */
package com.wellatra.library.groups.rxnetwork.converter;

import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor;
import com.wellatra.library.groups.wjson.WJSON;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * @ Description: 自定义请求体转换器
 */
public class WJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private String baseUrl;
    private RequestBodyConverterInterceptor requestBodyConverterInterceptor;
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public WJsonRequestBodyConverter(String baseUrl, RequestBodyConverterInterceptor requestBodyConverterInterceptor) {
        this.baseUrl = baseUrl;
        this.requestBodyConverterInterceptor = requestBodyConverterInterceptor;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        T requestBody = value;
        if (requestBodyConverterInterceptor != null) {
            // Unchecked cast: the interceptor may return any type, and the branches below test the
            // actual runtime class, so a result that is not a T is still encoded.
            requestBody = (T) requestBodyConverterInterceptor.convert(baseUrl, value);
        }

        // Reached both for a null argument with no interceptor and for an interceptor that
        // returned null.
        if (null == requestBody) {
            return RequestBody.create(MEDIA_TYPE, "");
        } else if (requestBody instanceof String) {
            return RequestBody.create(MEDIA_TYPE, ((String) requestBody).getBytes());
        } else if (requestBody instanceof PartHashMap) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // Keys are read as Strings through an unchecked cast, so a map with non-String keys
            // fails here with ClassCastException.
            for (Map.Entry<String, Object> param : ((PartHashMap<String, Object>) requestBody).entrySet()) {
                if (param.getValue() instanceof String) {
                    builder.addFormDataPart(param.getKey(), (String) param.getValue());
                } else {
                    // Non-String values such as numbers, lists or nested maps are added as their
                    // JSON text.
                    builder.addFormDataPart(param.getKey(), WJSON.toJSONString(param.getValue()));
                }
            }
            return builder.build();
        } else {
            // PartHashMap is also a HashMap, so the check above must come before this branch or
            // the map would be sent as a single JSON object.
            return RequestBody.create(MEDIA_TYPE, WJSON.toJSONBytes(requestBody));
        }
    }
}
