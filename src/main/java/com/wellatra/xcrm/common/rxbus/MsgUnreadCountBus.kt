/*
 * Binds the shared unread-count bus base to MsgUnreadCountEvent. The lifecycle owner, stickiness
 * and listener all go to the base; this class only supplies how to read the count.
 */
package com.wellatra.xcrm.common.rxbus

import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.unread.BaseUnReadMsgBus
import com.wellatra.xcrm.common.event.MsgUnreadCountEvent

/**
 * Hands each [MsgUnreadCountEvent]'s count to [listener] on the main thread.
 */
class MsgUnreadCountBus(
    lifecycleOwner: LifecycleOwner?,
    sticky: Boolean,
    listener: IUnReadMsgCountListener?
) : BaseUnReadMsgBus<MsgUnreadCountEvent>(MsgUnreadCountEvent::class.java, lifecycleOwner, sticky, listener) {

    override fun getUnReadCount(event: MsgUnreadCountEvent): Int = event.count
}
