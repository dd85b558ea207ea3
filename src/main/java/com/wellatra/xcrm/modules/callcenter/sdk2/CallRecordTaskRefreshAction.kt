/*
 * When invoked, posts a client-list refresh for the message's stage and then a page-detail
 * refresh. The id is read from the ObjectRef at that moment, so it is the latest value stored
 * there.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.message.WebSocketMsg
import kotlin.jvm.internal.Ref

internal class CallRecordTaskRefreshAction(private val webSocketMsg: WebSocketMsg, private val id: Ref.ObjectRef<String>) :()->Unit{
    override fun invoke() {
        RxBus.getInstance().post(RefreshClientListEvent(webSocketMsg.stage))
        RxBus.getInstance().post(RefreshPageDetailEvent(id.element))
    }

}
