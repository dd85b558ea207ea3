/*
 * Callback taking one received value of type T.
 */
package com.wellatra.library.groups.common.rxbus;

/**
 * {@link RxBus#registerCommon} 等方法收到事件后的回调
 */
public interface IRxBusCallback<T> {
    void receive(T t);
}
