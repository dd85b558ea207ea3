/*
 * Rebuilds RxBus events sent from another process as a class name plus JSON, then posts them on
 * the local RxBus, either plainly or as sticky. Both methods skip null or empty input and load the
 * class through RxBus's class loader. They require that class to implement IRxBusEvent, parse the
 * JSON into it with WJSON, then post. Failures are only printed, so the caller never learns of
 * them.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.plugin.callback.IRxBusAidl
import com.wellatra.library.groups.wjson.WJSON

/**
 * 提供插件工程RxBus跨进程事件能力AIDL实现者
 */
class RxBusAidlImpl : IRxBusAidl.Stub() {
    override fun post(clsName: String?, eventJson: String?) {
        if (!clsName.isNullOrEmpty() && !eventJson.isNullOrEmpty()) {
            try {
                val eventCls =
                    RxBus::class.java.classLoader.loadClass(clsName)
                // Only event types are parsed. A name that loads but does not implement
                // IRxBusEvent is silently ignored.
                if (IRxBusEvent::class.java.isAssignableFrom(eventCls)) {
                    val event = WJSON.parseObject(eventJson, eventCls)
                    if (event is IRxBusEvent) {
                        RxBus.getInstance().post(event)
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    override fun postSticky(clsName: String?, eventJson: String?) {
        if (!clsName.isNullOrEmpty() && !eventJson.isNullOrEmpty()) {
            try {
                val eventCls =
                    RxBus::class.java.classLoader.loadClass(clsName)
                if (IRxBusEvent::class.java.isAssignableFrom(eventCls)) {
                    val event = WJSON.parseObject(eventJson, eventCls)
                    if (event is IRxBusEvent) {
                        RxBus.getInstance().postSticky(event)
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

}
