/*
 * RxBus event wrapping one mutable Int state, exposed through getState and setState.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class SipCallEvent(private var state: Int) : IRxBusEvent {

    fun getState(): Int {
        return state
    }

    fun setState(state: Int) {
        this.state = state
    }
}
