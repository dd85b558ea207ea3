/*
 * Hook that turns a request body object into another for a given URL.
 */
package com.wellatra.library.groups.rxnetwork.interceptor;

/** 内置RequestBody转换处理，调用方根据情况实现转换 */
public interface RequestBodyConverterInterceptor {

    Object convert(String url, Object bodyObj);
}
