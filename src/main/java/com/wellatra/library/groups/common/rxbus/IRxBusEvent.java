package com.wellatra.library.groups.common.rxbus;

/**
 * 所有经由 {@link RxBus} 发送的事件都实现此接口
 */
public interface IRxBusEvent {
}
