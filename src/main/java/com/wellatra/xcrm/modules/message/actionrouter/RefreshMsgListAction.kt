/*
 * Router action that ignores its context, bundle and extras and only posts a RefreshMsgListEvent
 * on RxBus, so subscribers reload their list data.
 */
package com.wellatra.xcrm.modules.message.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshMsgListEvent

/**
 * 描述：IWRouter Action，用于刷新列表数据
 **/
class RefreshMsgListAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        RxBus.getInstance().post(RefreshMsgListEvent())
    }
}
