/*
 * Reads the whole response body as UTF-8 text, then returns that text unchanged when the declared
 * type is String, or hands it to WJSON to parse into the declared type otherwise.
 */
package com.wellatra.library.groups.rxnetwork.converter;

import com.wellatra.library.groups.wjson.WJSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * Description ：自定义响应体转换器
 */

public class WJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;


    public WJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String bodyText = bufferedSource.readUtf8();
        // Closing the buffered source also closes the body's underlying source.
        bufferedSource.close();
        // Class.toString() on String.class gives exactly this text, so this matches a plain String
        // return type; any other type falls through to WJSON.
        if (type.toString().equalsIgnoreCase("class java.lang.String")) {
            return (T) bodyText;
        }
        return WJSON.parseObject(bodyText, type);
    }
}
